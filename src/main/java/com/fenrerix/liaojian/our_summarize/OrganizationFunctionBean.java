/*
 * Response wrapper for the ZNPOINT request: it extends ResponseResult with a list of
 * OrganizationFunctionInfoBean entries, which OrganizationFunctionFragment reads to fill its list.
 */
package com.fenrerix.liaojian.our_summarize;

import com.fenrerix.liaojian.protocol.ResponseResult;

import java.util.List;

public class OrganizationFunctionBean extends ResponseResult {

	private static final long serialVersionUID = 5840397737242058549L;
	private List<OrganizationFunctionInfoBean> data;
	public List<OrganizationFunctionInfoBean> getData() {
		return data;
	}
	public void setData(List<OrganizationFunctionInfoBean> data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "OrganizationFunctionBean [data=" + data + "]";
	}
	
}
