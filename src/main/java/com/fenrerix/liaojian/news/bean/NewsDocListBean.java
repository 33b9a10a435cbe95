/*
 * Reply body for one page of the news list. NewsFragment treats a null or empty data list as
 * having no more pages.
 */
package com.fenrerix.liaojian.news.bean;

import com.fenrerix.liaojian.protocol.ResponseResult;

import java.util.List;

/**
 * NEWSDOCLIST reply: one page of documents.
 */
public class NewsDocListBean extends ResponseResult {

	private static final long serialVersionUID = 1L;
	private List<NewsDocInfoBean> data;

	public List<NewsDocInfoBean> getData() {
		return data;
	}

	public void setData(List<NewsDocInfoBean> data) {
		this.data = data;
	}
}
