/*
 * Reply body for a column request, carrying the list of columns under the base response fields.
 */
package com.fenrerix.liaojian.news.bean;

import com.fenrerix.liaojian.protocol.ResponseResult;

import java.util.List;

/**
 * NEWSCOLUMN reply: the columns under one parent column.
 */
public class NewsColumnBean extends ResponseResult {

	private static final long serialVersionUID = 1L;
	private List<NewsColumnListBean> data;

	public List<NewsColumnListBean> getData() {
		return data;
	}

	public void setData(List<NewsColumnListBean> data) {
		this.data = data;
	}
}
