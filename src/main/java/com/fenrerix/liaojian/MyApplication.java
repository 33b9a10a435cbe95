/*
 * Keeps a static list of live activities, filled by BaseActivity.onCreate and emptied by
 * onDestroy, so that quit can finish all of them.
 */
package com.fenrerix.liaojian;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存打开的界面，quit() 关闭全部（由 new MyApplication() 调用，所以列表是静态的）
 */
public class MyApplication extends Application {

	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void quit() {
		// Loops over a copy so that changes to the list while finishing cannot break the
		// iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
