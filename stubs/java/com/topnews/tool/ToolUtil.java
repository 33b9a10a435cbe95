// Stand-in for the topnews ToolUtil helpers: screen width and dp to pixels.
package com.topnews.tool;

import android.app.Activity;
import android.content.Context;

public class ToolUtil {

	public static int getWindowsWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
