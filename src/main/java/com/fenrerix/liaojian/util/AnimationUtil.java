package com.fenrerix.liaojian.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

/** Slides a submenu in from above its place, or out upwards, over its height. */
public class AnimationUtil {

	public static void startOpenAnim(View view, int height) {
		slide(view, -height, 0);
	}

	public static void startCloseAnim(View view, int height) {
		slide(view, 0, -height);
	}

	private static void slide(View view, int fromY, int toY) {
		TranslateAnimation a = new TranslateAnimation(0, 0, fromY, toY);
		a.setDuration(300);
		view.startAnimation(a);
	}
}
