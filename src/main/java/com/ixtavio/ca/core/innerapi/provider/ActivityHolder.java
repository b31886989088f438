package com.ixtavio.ca.core.innerapi.provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities for the ad SDK: the last activity created or resumed (getActivity) and
 * the one in the foreground, null while the app is in the background (getForegroundActivity).
 * Activities are held weakly.
 */
public class ActivityHolder implements Application.ActivityLifecycleCallbacks {
    private WeakReference<Activity> mActivity;
    private WeakReference<Activity> mForegroundActivity;

    public ActivityHolder(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(this);
        }
    }

    public synchronized Activity getActivity() {
        return mActivity != null ? mActivity.get() : null;
    }

    public synchronized Activity getForegroundActivity() {
        return mForegroundActivity != null ? mForegroundActivity.get() : null;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        mActivity = new WeakReference<>(activity);
        mForegroundActivity = new WeakReference<>(activity);
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        if (getForegroundActivity() == activity) {
            mForegroundActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        if (getActivity() == activity) {
            mActivity = null;
        }
    }
}
