package com.fenrerix.liaojian.bean;

import com.fenrerix.liaojian.protocol.ResponseResult;

/**
 * Reply whose data is a single string (session key, permission type, flag, id).
 */
public class ChargeResult extends ResponseResult {

	private static final long serialVersionUID = 1L;
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
