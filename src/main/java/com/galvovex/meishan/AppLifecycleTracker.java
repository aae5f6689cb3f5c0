/*
 * Counts activities that are started but not yet stopped, and tells one listener when the app
 * moves between foreground and background. The count rising from zero means foreground, and
 * falling back to zero means background; the other lifecycle callbacks do nothing.
 */
package com.galvovex.meishan;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 根据已启动的Activity数量判断应用在前台与后台之间的切换
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
	/**
	 * 保存计数器判断是前台还后台
	 */
	public int startedActivityCount = 0;
	private ForegroundListener listener;

	private static AppLifecycleTracker instance;

	/**
	 * Creates the single tracker and registers it with the application only on the first call.
	 * Later calls ignore their argument and return the same object.
	 */
	public static AppLifecycleTracker getInstance(Application application) {
		if (instance == null) {
			instance = new AppLifecycleTracker();
			application.registerActivityLifecycleCallbacks(instance);
		}
		return instance;
	}

	public void setListener(ForegroundListener listener) {
		this.listener = listener;
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// The post-increment compares the old value, so only the 0→1 step fires. For example,
		// opening a second activity (1→2) reports nothing. A listener must be set before the first
		// start, because it is called without a null check.
		if (startedActivityCount++ == 0) {
			listener.onEnterForeground();
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// The pre-decrement compares the new value, so only the 1→0 step fires onEnterBackground.
		if (--startedActivityCount == 0) {
			listener.onEnterBackground();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	public interface ForegroundListener {
		public void onEnterForeground();
		public void onEnterBackground();
	}
}
