/*
 * One entry in the MineAnswerBean list. It carries a submission's module name, content and time, a
 * numeric status, and the reply text with its time. Being Serializable, it can travel in an Intent
 * or a Bundle.
 */
package com.fenrerix.liaojian.bean;

import java.io.Serializable;

/**
 * One submission of the user with its reply state; times are milliseconds.
 */
public class ItemMineAnswer implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Stored as a long so that millisecond values beyond the int range fit.
	 */
	private long subtime;
	private String module_name;
	private int status;
	private String content;
	/**
	 * recontent and resubtime stay null and 0 until they are set.
	 */
	private String recontent;
	private long resubtime;

	public long getSubtime() {
		return subtime;
	}

	public void setSubtime(long subtime) {
		this.subtime = subtime;
	}

	public String getModule_name() {
		return module_name;
	}

	public void setModule_name(String module_name) {
		this.module_name = module_name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRecontent() {
		return recontent;
	}

	public void setRecontent(String recontent) {
		this.recontent = recontent;
	}

	public long getResubtime() {
		return resubtime;
	}

	public void setResubtime(long resubtime) {
		this.resubtime = resubtime;
	}
}
