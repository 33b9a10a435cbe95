/*
 * Plain holder for one help entry's question and answer text, with a getter and setter for each.
 */
package com.fenrerix.liaojian.settings_activity;

/**
 * 使用帮助的一条：问题和回答
 */
public class UseHelpBean {

	private String issue;
	private String answer;

	public String getIssue() {
		return issue;
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
