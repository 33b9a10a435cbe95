package com.fenrerix.liaojian.util;

import android.os.Environment;

import java.io.File;

public class FilePathUtil {

	/** The app's folder on external storage, created when missing; no trailing slash. */
	public static String getFilePath() {
		File dir = new File(Environment.getExternalStorageDirectory(), "liaojian");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
