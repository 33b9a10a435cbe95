package com.fenrerix.liaojian.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupWindowUtils {

	/**
	 * Shows view in a popup along the bottom of the activity's window (layoutId names the screen
	 * it covers); a touch outside or back closes it.
	 */
	public static PopupWindow showCamerPopupWindow(View view, int layoutId, Activity activity) {
		PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		pw.setOutsideTouchable(true);
		pw.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		return pw;
	}
}
