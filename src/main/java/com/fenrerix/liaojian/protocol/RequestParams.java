/*
 * Holds form fields and file paths in insertion order for one Request. put stores null as "" and
 * any other value as its String.valueOf form. Files are sent only by FILE calls, and the Context
 * constructor ignores its argument.
 */
package com.fenrerix.liaojian.protocol;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：普通字段和上传的文件
 */
public class RequestParams {

	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Map<String, String> files = new LinkedHashMap<String, String>();

	public RequestParams() {
	}

	public RequestParams(Context context) {
	}

	public void put(String key, Object value) {
		params.put(key, value == null ? "" : String.valueOf(value));
	}

	public void putFile(String key, String path) {
		files.put(key, path);
	}

	public Map<String, String> getParams() {
		return params;
	}

	public Map<String, String> getFiles() {
		return files;
	}
}
