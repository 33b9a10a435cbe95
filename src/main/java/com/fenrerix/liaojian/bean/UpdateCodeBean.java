/*
 * Serializable pair of strings held by UpdateCode.data; version is kept as text, not as a number.
 */
package com.fenrerix.liaojian.bean;

import java.io.Serializable;

/**
 * Newest version record: version number and download path.
 */
public class UpdateCodeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String version;
	/**
	 * Both fields stay null until they are set.
	 */
	private String path;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
