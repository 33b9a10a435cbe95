/*
 * Response wrapper that extends ResponseResult with a single OurSummarizeInfoBean as its data,
 * plus a getter, a setter and a toString that prints it.
 */
package com.fenrerix.liaojian.our_summarize;

import com.fenrerix.liaojian.protocol.ResponseResult;

public class OurSummarizeBean extends ResponseResult {

	private static final long serialVersionUID = -516103353370956055L;

	private OurSummarizeInfoBean data;

	public OurSummarizeInfoBean getData() {
		return data;
	}

	public void setData(OurSummarizeInfoBean data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "OurSummarizeBean [data=" + data + "]";
	}
	
}
