/*
 * Serializable holder for one case-message row: an int id and the title that
 * CaseMessageListAdapter shows in each list item.
 */
package com.fenrerix.liaojian.case_message.activity;

import java.io.Serializable;

/**
 * One CASEMSG row.
 */
public class CaseMessageInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
