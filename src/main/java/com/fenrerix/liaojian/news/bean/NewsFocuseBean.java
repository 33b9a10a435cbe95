/*
 * Reply body for a column's focus pictures. NewsFragment builds the carousel only when data holds
 * at least one entry.
 */
package com.fenrerix.liaojian.news.bean;

import com.fenrerix.liaojian.protocol.ResponseResult;

import java.util.List;

/**
 * FOCUSE reply: the focus pictures of a column.
 */
public class NewsFocuseBean extends ResponseResult {

	private static final long serialVersionUID = 1L;
	private List<NewsFocuseImageUrlBean> data;

	public List<NewsFocuseImageUrlBean> getData() {
		return data;
	}

	public void setData(List<NewsFocuseImageUrlBean> data) {
		this.data = data;
	}
}
