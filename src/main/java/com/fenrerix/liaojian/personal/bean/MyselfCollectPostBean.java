/*
 * Reply body listing the user's collected posts for MyselfCollectPostAdapter.
 */
package com.fenrerix.liaojian.personal.bean;

import com.fenrerix.liaojian.protocol.ResponseResult;

import java.util.List;

/**
 * MYCOLLECTPOST reply: the collected posts.
 */
public class MyselfCollectPostBean extends ResponseResult {

	private static final long serialVersionUID = 1L;
	/**
	 * The list itself is handed to the adapter, so removals show up after notifyDataSetChanged.
	 */
	private List<MyselfCollectPostInfoBean> data;

	public List<MyselfCollectPostInfoBean> getData() {
		return data;
	}

	public void setData(List<MyselfCollectPostInfoBean> data) {
		this.data = data;
	}
}
