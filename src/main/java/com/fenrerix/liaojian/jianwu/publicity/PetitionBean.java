/*
 * Response type whose data field carries a list of PetitionInfoBean entries, alongside whatever
 * ResponseResult itself holds.
 */
package com.fenrerix.liaojian.jianwu.publicity;

import com.fenrerix.liaojian.protocol.ResponseResult;

import java.util.List;

public class PetitionBean extends ResponseResult{

	private static final long serialVersionUID = 8968964060285439144L;
	private List<PetitionInfoBean> data;

	public List<PetitionInfoBean> getData() {
		return data;
	}

	public void setData(List<PetitionInfoBean> data) {
		this.data = data;
	}
}
