/*
 * Thin wrapper over one SharedPreferences file. Each put and remove uses commit, which writes
 * synchronously on the calling thread and returns only after the write. remove clears any number
 * of keys in a single commit, and calling it with no keys commits an empty edit.
 */
package com.fenrerix.liaojian.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file; init must run before any get or put.
 */
public class PreferenceUtil {
	private SharedPreferences sp;

	public void init(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public boolean getBool(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBool(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public void remove(String... keys) {
		SharedPreferences.Editor editor = sp.edit();
		for (String key : keys) {
			editor.remove(key);
		}
		editor.commit();
	}
}
