/*
 * Holds one named function point and the web address that goes with it.
 */
package com.fenrerix.liaojian.our_summarize;

import java.io.Serializable;

/**
 * One function point: its name and web address.
 */
public class OrganizationFunctionInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * The web address that goes with name.
	 */
	private String web;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}
}
