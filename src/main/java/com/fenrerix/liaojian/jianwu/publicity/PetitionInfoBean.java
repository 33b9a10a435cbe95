/*
 * Serializable holder for one petition contact: name, tel, email, address, code and url, all
 * strings that stay null until they are set.
 */
package com.fenrerix.liaojian.jianwu.publicity;

import java.io.Serializable;

/**
 * One petition contact; code is the postcode.
 */
public class PetitionInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Every field is a plain string with no format checks, so tel and email hold whatever the
	 * reply sent.
	 */
	private String name;
	private String tel;
	private String email;
	private String address;
	private String code;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
