/*
 * Serializable holder for four text fields, each with a getter and setter. Implementing
 * Serializable lets an instance be put into an Intent or Bundle, and the fixed serialVersionUID
 * keeps stored copies readable while the fields stay the same.
 */
package com.fenrerix.liaojian.task_course;

import java.io.Serializable;

/**
 * One unit of the network: name, web, weibo and weixin picture addresses.
 */
public class TaskCourseInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String web;
	private String weibo;
	private String weixin;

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

	public String getWeibo() {
		return weibo;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
}
