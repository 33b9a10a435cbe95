/*
 * Holds the fields of one document row; NewsListAdapter shows only the title.
 */
package com.fenrerix.liaojian.news.bean;

import java.io.Serializable;

/**
 * One document row of a news list.
 */
public class NewsDocInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A string here, while focus pictures and collected documents carry an int doc_id.
	 * NewsFragment passes this value straight to openDoc.
	 */
	private String doc_id;
	private String doc_title;
	private String doc_time;
	private String doc_summary;

	public String getDoc_id() {
		return doc_id;
	}

	public void setDoc_id(String doc_id) {
		this.doc_id = doc_id;
	}

	public String getDoc_title() {
		return doc_title;
	}

	public void setDoc_title(String doc_title) {
		this.doc_title = doc_title;
	}

	public String getDoc_time() {
		return doc_time;
	}

	public void setDoc_time(String doc_time) {
		this.doc_time = doc_time;
	}

	public String getDoc_summary() {
		return doc_summary;
	}

	public void setDoc_summary(String doc_summary) {
		this.doc_summary = doc_summary;
	}
}
