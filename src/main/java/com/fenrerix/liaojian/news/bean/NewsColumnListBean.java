/*
 * Describes one news column as the server sends it. It has the same fields as
 * NewsMyColumnListBean, which is the stored copy.
 */
package com.fenrerix.liaojian.news.bean;

import java.io.Serializable;

/**
 * One column. id is the local table key used by DbUtils.
 */
public class NewsColumnListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * Server-side column id, kept apart from id, the local table key.
	 */
	private int column_id;
	private int app_id;
	private String column_name;
	/**
	 * Sort value for the column's place among its siblings.
	 */
	private int column_order;
	/**
	 * Id of the parent column, whose children NewsColumnBean lists.
	 */
	private int column_father;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getColumn_id() {
		return column_id;
	}

	public void setColumn_id(int column_id) {
		this.column_id = column_id;
	}

	public int getApp_id() {
		return app_id;
	}

	public void setApp_id(int app_id) {
		this.app_id = app_id;
	}

	public String getColumn_name() {
		return column_name;
	}

	public void setColumn_name(String column_name) {
		this.column_name = column_name;
	}

	public int getColumn_order() {
		return column_order;
	}

	public void setColumn_order(int column_order) {
		this.column_order = column_order;
	}

	public int getColumn_father() {
		return column_father;
	}

	public void setColumn_father(int column_father) {
		this.column_father = column_father;
	}
}
