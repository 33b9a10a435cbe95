/*
 * Base for every response class: fastjson fills code and message through these setters, and
 * ApiType accepts only subclasses of it.
 */
package com.fenrerix.liaojian.protocol;

import java.io.Serializable;

/**
 * 服务器返回的公共部分：code 为 "1" 表示成功，message 为说明
 */
public class ResponseResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
