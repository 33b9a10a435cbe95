/*
 * Holds one page of a law-query reply as a ResponseResult: the result rows plus paging fields,
 * with plain getters and setters. News3Fragment reads only getData, which may be null, and treats
 * a null page like an empty one.
 */
package com.fenrerix.liaojian.law_query;

import com.fenrerix.liaojian.protocol.ResponseResult;

import java.util.List;

public class LawQueryListBean extends ResponseResult{
    
    private static final long serialVersionUID = 1L;
  
    private int count;
    private List<LawQueryInfoBean> data;
    /**
     * havenext and the paging fields come with the reply, but the list screen pages by its own
     * pageNow counter.
     */
    private boolean havenext;
    private int pagerNow;
    private int pagerSize;
    
    public LawQueryListBean() {
		super();
	}
    
    
    /**
     * Stores the given list reference as is; nothing is copied.
     */
    public LawQueryListBean(int count, List<LawQueryInfoBean> data,
			boolean havenext, int pagerNow, int pagerSize) {
		super();
		this.count = count;
		this.data = data;
		this.havenext = havenext;
		this.pagerNow = pagerNow;
		this.pagerSize = pagerSize;
	}


	public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public List<LawQueryInfoBean> getData() {
        return data;
    }
    public void setData(List<LawQueryInfoBean> data) {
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
    @Override
    public String toString() {
        return "CaseMessage2ListBean [count=" + count + ", data=" + data
                + ", havenext=" + havenext + ", pagerNow=" + pagerNow
                + ", pagerSize=" + pagerSize + "]";
    }

}
