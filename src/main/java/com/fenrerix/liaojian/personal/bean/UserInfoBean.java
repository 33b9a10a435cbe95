/*
 * Holds the signed-in user's profile fields, all of them strings.
 */
package com.fenrerix.liaojian.personal.bean;

import java.io.Serializable;

/**
 * The signed-in user's profile.
 */
public class UserInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String nickname;
	private String user_phone;
	private String introduce;
	/**
	 * Holds the gender value as sent; PersonalCenterActivity shows only a stored "m" or "f" as
	 * text.
	 */
	private String gender;
	/**
	 * Its name matches a preference key that PersonalCenterActivity removes on logout.
	 */
	private String user_pic_path;
	/**
	 * Its name matches a preference key that PersonalCenterActivity removes on logout.
	 */
	private String user_pic_name;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUser_phone() {
		return user_phone;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getUser_pic_path() {
		return user_pic_path;
	}

	public void setUser_pic_path(String user_pic_path) {
		this.user_pic_path = user_pic_path;
	}

	public String getUser_pic_name() {
		return user_pic_name;
	}

	public void setUser_pic_name(String user_pic_name) {
		this.user_pic_name = user_pic_name;
	}
}
