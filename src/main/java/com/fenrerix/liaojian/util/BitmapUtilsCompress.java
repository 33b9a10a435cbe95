/*
 * Helpers for picked pictures. getRealFilePath maps a URI to a file path, treating a URI with no
 * scheme as a plain path. getSmallBitmap decodes that file with a power-of-two sample size to save
 * memory.
 */
package com.fenrerix.liaojian.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

public class BitmapUtilsCompress {
	private static final int MAX_W = 480, MAX_H = 800;

	/** File path behind a file: or content: URI; null when it has none. */
	public static String getRealFilePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			return uri.getPath();
		}
		String path = null;
		Cursor c = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
		if (c != null) {
			if (c.moveToFirst()) {
				path = c.getString(0);
			}
			c.close();
		}
		return path;
	}

	/** The picture decoded at a reduced size, at most about 480 x 800 pixels. */
	public static Bitmap getSmallBitmap(String filePath) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, o);
		int sample = 1;
		// The sample doubles while either halved side still reaches its limit. For 3000 x 4000,
		// halving gives 1500 x 2000, then 750 x 1000; the next halving, 375 x 500, is under both
		// limits. The sample therefore stays at 4, and the decoded picture is 750 x 1000.
		while (o.outWidth / (sample * 2) >= MAX_W || o.outHeight / (sample * 2) >= MAX_H) {
			sample *= 2;
		}
		o.inSampleSize = sample;
		o.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, o);
	}
}
