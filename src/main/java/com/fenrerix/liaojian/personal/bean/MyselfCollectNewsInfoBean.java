/*
 * One collected document. Its doc_id is an int, unlike the string doc_id in NewsDocInfoBean.
 */
package com.fenrerix.liaojian.personal.bean;

import java.io.Serializable;

/**
 * One collected document.
 */
public class MyselfCollectNewsInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Converting this to a string is needed wherever an id is expected as text.
	 */
	private int doc_id;
	private String doc_title;

	public int getDoc_id() {
		return doc_id;
	}

	public void setDoc_id(int doc_id) {
		this.doc_id = doc_id;
	}

	public String getDoc_title() {
		return doc_title;
	}

	public void setDoc_title(String doc_title) {
		this.doc_title = doc_title;
	}
}
