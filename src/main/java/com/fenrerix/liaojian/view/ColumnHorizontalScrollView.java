package com.fenrerix.liaojian.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * The scrolling strip of column tabs. The left and right shades show while more tabs lie beyond
 * that edge.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private View ll_content;
	private ImageView leftImage, rightImage;
	private Activity activity;

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Hands over the tab row and the shades (any may be null); the screen width, the more-columns
	 * button and the column bar are accepted for the callers but not needed.
	 */
	public void setParam(Activity activity, int screenWidth, View content, ImageView shadeLeft,
			ImageView shadeRight, View moreColumns, View columnBar) {
		this.activity = activity;
		ll_content = content;
		leftImage = shadeLeft;
		rightImage = shadeRight;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (activity == null || ll_content == null || activity.isFinishing()) {
			return;
		}
		int hidden = ll_content.getWidth() - getWidth();
		show(leftImage, l > 0);
		show(rightImage, hidden > 0 && l < hidden);
	}

	private static void show(View v, boolean visible) {
		if (v != null) {
			v.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
