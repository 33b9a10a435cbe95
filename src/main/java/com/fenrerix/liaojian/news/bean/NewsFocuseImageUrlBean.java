package com.fenrerix.liaojian.news.bean;

import java.io.Serializable;

/**
 * One focus picture: the document it opens, the picture address and its title.
 */
public class NewsFocuseImageUrlBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int doc_id;
	private String image_url;
	private String title;

	public int getDoc_id() {
		return doc_id;
	}

	public void setDoc_id(int doc_id) {
		this.doc_id = doc_id;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
