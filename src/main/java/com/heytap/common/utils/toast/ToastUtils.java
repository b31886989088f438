/*
 * Shows a toast from either a string resource id or a literal message, with a long or short
 * duration picked by the boolean flag. On the main thread the toast is built and shown at once. On
 * any other thread the same work is wrapped in a BackgroundTask2 and handed to
 * AppExecutors.runOnMainThread. A null context returns without doing anything, and an exception
 * thrown while building, showing or posting is printed and swallowed.
 */
package com.heytap.common.utils.toast;

import android.content.Context;
import android.widget.Toast;

import com.heytap.struct.webservice.executor.AppExecutors;

import com.dalreren.perftest.BackgroundTask2;

public class ToastUtils {
    public static void showToast(final Context context, final int resId, final boolean showForLongDuration) {
        if (context == null) {
            return;
        }
        try {
            if (AppExecutors.isMainThread()) {
                if (showForLongDuration) {
                    ToastEx.makeText(context, resId, Toast.LENGTH_LONG).show();
                } else {
                    ToastEx.makeText(context, resId, Toast.LENGTH_SHORT).show();
                }
            } else {
                // The final parameters are captured by the anonymous task, so the posted work
                // rebuilds exactly the same toast on the main thread.
                AppExecutors.runOnMainThread(new BackgroundTask2("ToastUtils_show") {
                    @Override
                    public void execute() {
                        if (showForLongDuration) {
                            ToastEx.makeText(context, resId,Toast.LENGTH_LONG).show();
                        } else {
                            ToastEx.makeText(context, resId,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the resource-id overload step for step; only the message source and the label given
     * to BackgroundTask2 differ.
     */
    public static void showToast(final Context context, final String msg, final boolean showForLongDuration) {
        if (context == null) {
            return;
        }
        try {
            if (AppExecutors.isMainThread()) {
                if (showForLongDuration) {
                    ToastEx.makeText(context, msg, Toast.LENGTH_LONG).show();
                } else {
                    ToastEx.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                AppExecutors.runOnMainThread(new BackgroundTask2("showToast_") {
                    @Override
                    public void execute() {
                        if (showForLongDuration) {
                            ToastEx.makeText(context, msg, Toast.LENGTH_LONG).show();
                        } else {
                            ToastEx.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
