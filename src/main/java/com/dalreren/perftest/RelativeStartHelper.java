package com.dalreren.perftest;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Relative start: a bridge call into another process may start that process, which the system only
 * allows while this app is visible. The check runs until it has passed once; a bridge error saying
 * the other side could not be reached resets it so the next call checks again.
 */
public final class RelativeStartHelper {
	private static volatile boolean passed;

	private RelativeStartHelper() {
	}

	public static boolean isDisabled() {
		return passed;
	}

	public static void check(Context context, BridgeRequest request) {
		if (context == null || passed) {
			return;
		}
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(info);
		boolean visible = info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
		request.mark(visible ? "RelativeVisible" : "RelativeBackground");
		passed = visible;
	}

	public static void reset() {
		passed = false;
	}
}
