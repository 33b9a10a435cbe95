/*
 * Subclass of NewsFragment that adds nothing, so it behaves exactly like NewsFragment.
 */
package com.fenrerix.liaojian.news.activity;

public class News2Fragment extends NewsFragment {
}
