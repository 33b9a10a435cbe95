/*
 * Holds one CASEMSG2 list reply on top of ResponseResult's fields, built either empty and filled
 * through setters or through the full constructor. The list activity reads only count, for the hit
 * banner, and data, for the rows. The other fields are carried and printed by toString.
 */
package com.fenrerix.liaojian.case_message.activity;

import com.fenrerix.liaojian.protocol.ResponseResult;

import java.util.List;

public class CaseMessage2ListBean extends ResponseResult{
	private static final long serialVersionUID = 1L;
	/**
	 * Shown as the number of matches while a keyword is set; zero hides the result bar.
	 */
	private int count;
	/**
	 * The records for this page. The list activity treats null as an empty page.
	 */
	private List<CaseMessage2InfoBean> data;
	private boolean havenext;
	private int pagerNow , pagerSize;
	private int type;

	public CaseMessage2ListBean() {
	}
	
	/**
	 * Takes every field in declaration order: count, data, havenext, pagerNow, pagerSize, type.
	 */
	public CaseMessage2ListBean(int count, List<CaseMessage2InfoBean> data, boolean havenext,
			int pagerNow, int pagerSize, int type) {
		super();
		this.count = count;
		this.data = data;
		this.havenext = havenext;
		this.pagerNow = pagerNow;
		this.pagerSize = pagerSize;
		this.type = type;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<CaseMessage2InfoBean> getData() {
		return data;
	}

	public void setData(List<CaseMessage2InfoBean> data) {
		this.data = data;
	}

	public boolean isHavenext() {
		return havenext;
	}

	public void setHavenext(boolean havenext) {
		this.havenext = havenext;
	}
	public int getpagerNow() {
		return pagerNow;
	}

	public void setpagerNow(int pagerNow) {
		this.pagerNow = pagerNow;
	}
	public int getpagerSize() {
		return pagerSize;
	}

	public void setpagerSize(int pagerSize) {
		this.pagerSize = pagerSize;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "CaseMessage2ListBean [count=" + count + ", data=" + data
				+ ", havenext=" + havenext + ", pagerNow=" + pagerNow
				+ ", pagerSize=" + pagerSize + ", type=" + type + "]";
	}

}
