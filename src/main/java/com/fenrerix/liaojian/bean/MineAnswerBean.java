/*
 * Extends ResponseResult with a list of ItemMineAnswer entries in data; getData returns null when
 * nothing has filled it.
 */
package com.fenrerix.liaojian.bean;

import com.fenrerix.liaojian.protocol.ResponseResult;

import java.util.List;

/**
 * MINEANSWER reply: the user's submissions.
 */
public class MineAnswerBean extends ResponseResult {

	private static final long serialVersionUID = 1L;
	private List<ItemMineAnswer> data;

	public List<ItemMineAnswer> getData() {
		return data;
	}

	public void setData(List<ItemMineAnswer> data) {
		this.data = data;
	}
}
