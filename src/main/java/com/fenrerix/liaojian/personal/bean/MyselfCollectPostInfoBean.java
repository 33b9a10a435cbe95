/*
 * One collected post: its id and the title shown in the list.
 */
package com.fenrerix.liaojian.personal.bean;

import java.io.Serializable;

/**
 * One collected post.
 */
public class MyselfCollectPostInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * An int here, while PostInfoActivity reads a string "post_id" extra.
	 */
	private int post_id;
	private String post_title;

	public int getPost_id() {
		return post_id;
	}

	public void setPost_id(int post_id) {
		this.post_id = post_id;
	}

	public String getPost_title() {
		return post_title;
	}

	public void setPost_title(String post_title) {
		this.post_title = post_title;
	}
}
