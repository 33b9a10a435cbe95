/*
 * Extends ResponseResult, but its rows are read from results rather than from a data field.
 * getResults is null until it is set.
 */
package com.fenrerix.liaojian.case_message.activity;

import com.fenrerix.liaojian.protocol.ResponseResult;

import java.util.List;

/**
 * CASEMSG reply: the rows are in results.
 */
public class CaseMessageListBean extends ResponseResult {

	private static final long serialVersionUID = 1L;
	private List<CaseMessageInfoBean> results;

	public List<CaseMessageInfoBean> getResults() {
		return results;
	}

	public void setResults(List<CaseMessageInfoBean> results) {
		this.results = results;
	}
}
