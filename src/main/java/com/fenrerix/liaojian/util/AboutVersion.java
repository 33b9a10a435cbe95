/*
 * Both public getters look up this app's own PackageInfo through the private info helper. That
 * helper turns NameNotFoundException into null, so callers get a fallback value instead of an
 * exception and never need their own try block.
 */
package com.fenrerix.liaojian.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AboutVersion {

	private static PackageInfo info(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** versionCode from the manifest, -1 when unknown. */
	public static int getVerCode(Context context) {
		PackageInfo pi = info(context);
		return pi == null ? -1 : pi.versionCode;
	}

	/** versionName from the manifest, "" when unknown. */
	public static String getVerName(Context context) {
		PackageInfo pi = info(context);
		return pi == null || pi.versionName == null ? "" : pi.versionName;
	}
}
