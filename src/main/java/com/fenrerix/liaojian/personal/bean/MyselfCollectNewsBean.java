/*
 * Reply body listing the user's collected documents for MyselfCollectNewsAdapter.
 */
package com.fenrerix.liaojian.personal.bean;

import com.fenrerix.liaojian.protocol.ResponseResult;

import java.util.List;

/**
 * MYCOLLECTNEWS reply: the collected documents.
 */
public class MyselfCollectNewsBean extends ResponseResult {

	private static final long serialVersionUID = 1L;
	/**
	 * The list itself is handed to the adapter, so removals show up after notifyDataSetChanged.
	 */
	private List<MyselfCollectNewsInfoBean> data;

	public List<MyselfCollectNewsInfoBean> getData() {
		return data;
	}

	public void setData(List<MyselfCollectNewsInfoBean> data) {
		this.data = data;
	}
}
