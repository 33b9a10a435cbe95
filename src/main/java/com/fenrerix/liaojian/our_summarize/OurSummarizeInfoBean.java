/*
 * Serializable holder for two page addresses, summary and lingdao. OurSummarizeFragment fills it
 * by JSON mapping and loads one of them depending on the column id.
 */
package com.fenrerix.liaojian.our_summarize;

import java.io.Serializable;

public class OurSummarizeInfoBean implements Serializable {

	private static final long serialVersionUID = 8181479612208027663L;
	private String summary;
	private String lingdao;
	/**
	 * fastjson uses this no-argument constructor to create the bean before it calls the setters.
	 */
	public OurSummarizeInfoBean(){
		
	}
	public OurSummarizeInfoBean(String summary, String lingdao) {
		super();
		this.summary = summary;
		this.lingdao = lingdao;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getLingdao() {
		return lingdao;
	}
	public void setLingdao(String lingdao) {
		this.lingdao = lingdao;
	}
	@Override
	public String toString() {
		return "OurSummarizeInfoBean [summary=" + summary + ", lingdao="
				+ lingdao + "]";
	}
	
}
