/*
 * Serializable holder for one law article row: id, title and content, all strings stored and
 * returned unchanged.
 */
package com.fenrerix.liaojian.law_query;

import java.io.Serializable;

/**
 * One LAWQUERY row. Title and content come marked and enclosed as the list adapter expects.
 */
public class LawQueryInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as text, so callers compare ids with equals.
	 */
	private String article_id;
	private String article_title;
	/**
	 * No markup is removed here; the adapter gets the content exactly as it was set.
	 */
	private String article_content;

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getArticle_title() {
		return article_title;
	}

	public void setArticle_title(String article_title) {
		this.article_title = article_title;
	}

	public String getArticle_content() {
		return article_content;
	}

	public void setArticle_content(String article_content) {
		this.article_content = article_content;
	}
}
