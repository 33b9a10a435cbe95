package com.fenrerix.liaojian.personal.bean;

import com.fenrerix.liaojian.protocol.ResponseResult;

import java.util.List;

/**
 * USERINFO reply: the first entry is the signed-in user.
 */
public class UserInfoListBean extends ResponseResult {

	private static final long serialVersionUID = 1L;
	private List<UserInfoBean> data;

	public List<UserInfoBean> getData() {
		return data;
	}

	public void setData(List<UserInfoBean> data) {
		this.data = data;
	}
}
