// Stand-in for the SlidingMenu library: a side menu laid over the activity's content. It opens on a
// drag to the right that starts in the left margin, or by showMenu(); a tap beside it or
// showContent() closes it. Shadow, fade and touch-mode setters only store their values.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	public interface OnOpenedListener {
		void onOpened();
	}

	private final FrameLayout content, menu;
	private final int margin;
	private int mode, touchModeAbove, shadowWidthRes, shadowDrawableRes;
	private float fadeDegree;
	private CanvasTransformer behindTransformer, aboveTransformer;
	private OnOpenedListener onOpenedListener;
	private boolean showing, closeOnUp;
	private float downX = -1;

	public SlidingMenu(Context context) {
		super(context);
		margin = (int) (48 * getResources().getDisplayMetrics().density);
		content = new FrameLayout(context);
		menu = new FrameLayout(context);
		menu.setClickable(true);
		menu.setVisibility(GONE);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Moves the activity's content views into this view and puts this view in their place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored and the content views are always moved; the library moves the
		// whole window's decor instead for SLIDING_WINDOW.
		ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		while (root.getChildCount() > 0) {
			View child = root.getChildAt(0);
			root.removeViewAt(0);
			content.addView(child);
		}
		root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutRes) {
		menu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, menu, true);
	}

	/** The content strip left visible beside the open menu. */
	public void setBehindOffsetRes(int res) {
		((LayoutParams) menu.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(res);
		menu.requestLayout();
	}

	public void setBackgroundImage(int res) {
		menu.setBackgroundResource(res);
	}

	/**
	 * The mode is stored only and the menu always comes from the left, unlike the library, which
	 * also offers right and both-side menus.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	public void setShadowWidthRes(int res) {
		shadowWidthRes = res;
	}

	public void setShadowDrawable(int res) {
		shadowDrawableRes = res;
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	public void setBehindCanvasTransformer(CanvasTransformer t) {
		behindTransformer = t;
	}

	public void setAboveCanvasTransformer(CanvasTransformer t) {
		aboveTransformer = t;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		onOpenedListener = listener;
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void showMenu() {
		if (showing) {
			return;
		}
		showing = true;
		menu.setVisibility(VISIBLE);
		invalidate();
		if (onOpenedListener != null) {
			onOpenedListener.onOpened();
		}
	}

	public void showContent() {
		showing = false;
		menu.setVisibility(GONE);
		invalidate();
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		CanvasTransformer t = child == menu ? behindTransformer : aboveTransformer;
		if (t == null) {
			return super.drawChild(canvas, child, drawingTime);
		}
		int saved = canvas.save();
		// The transformer only ever gets 0 or 1 here, since opening is instant; the library passes
		// in-between fractions while the menu slides.
		t.transformCanvas(canvas, showing ? 1 : 0);
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(saved);
		return more;
	}

	/** Returns true when this view takes the gesture from the content. */
	private boolean track(MotionEvent ev) {
		float x = ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = !showing && x <= margin ? x : -1;
			closeOnUp = showing && x > menu.getRight();
			return closeOnUp;
		case MotionEvent.ACTION_MOVE:
			if (downX >= 0 && x - downX > margin) {
				downX = -1;
				showMenu();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (closeOnUp) {
				closeOnUp = false;
				showContent();
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		return true;
	}
}
