package com.fenrerix.liaojian.bean;

import com.fenrerix.liaojian.protocol.ResponseResult;

/**
 * GETVERSIONCODE reply: data holds the newest version record.
 */
public class UpdateCode extends ResponseResult {

	private static final long serialVersionUID = 1L;
	private UpdateCodeBean data;

	public UpdateCodeBean getData() {
		return data;
	}

	public void setData(UpdateCodeBean data) {
		this.data = data;
	}
}
