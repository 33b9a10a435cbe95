/*
 * Screen and view helpers. dip2px scales by display density and rounds half up, so 9 dp at density
 * 1.5 gives 13.5 + 0.5, cast to 14. hideSoftInput does nothing when no view has focus.
 * getViewHeight measures before reading, so it works on views that have not been laid out.
 */
package com.fenrerix.liaojian.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class ToolUtil {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getWindowsWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static void hideSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** Measures a view not yet laid out, so getMeasuredWidth/Height can be read. */
	public static void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// Only a positive height counts as fixed. MATCH_PARENT and WRAP_CONTENT are negative
		// constants and fall through to UNSPECIFIED.
		int h = p != null && p.height > 0 ? View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
	}

	public static int getViewHeight(View view) {
		measureView(view);
		return view.getMeasuredHeight();
	}
}
