/*
 * Serializable holder for one row of the second case-message list: slid, title, content and date,
 * all kept as strings.
 */
package com.fenrerix.liaojian.case_message.activity;

import java.io.Serializable;

/**
 * One CASEMSG2 row. title and content come marked and enclosed as the list adapter expects.
 */
public class CaseMessage2InfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String slid;
	/**
	 * Stored exactly as received; no markers are stripped here.
	 */
	private String title;
	private String content;
	/**
	 * Text as received, not a parsed time.
	 */
	private String date;

	public String getSlid() {
		return slid;
	}

	public void setSlid(String slid) {
		this.slid = slid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
