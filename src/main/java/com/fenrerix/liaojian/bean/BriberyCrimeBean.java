package com.fenrerix.liaojian.bean;

import com.fenrerix.liaojian.protocol.ResponseResult;

/**
 * BRIBERY_CRIME reply: data is the id of the new record, used as kstId for the uploads.
 */
public class BriberyCrimeBean extends ResponseResult {

	private static final long serialVersionUID = 1L;
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
