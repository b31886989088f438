/*
 * Relays activity lifecycle events from the application to a list of listeners. register hooks one
 * callback object into the Application and seeds the list with an adapter around the given
 * handler. Of the lifecycle events, only resume and stop are forwarded, each to every listener in
 * list order. unregister detaches the same callback object.
 */
package com.dalreren.perftest;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ActivityLifecycleTracker {

   /**
    * Null until register runs. The callbacks check for null and empty, so events arriving before
    * then are dropped.
    */
   public List<ActivityListener> listeners;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public final void onActivityResumed(Activity activity) {
            if (listeners != null && listeners.size() > 0) {
                for (ActivityListener listener : listeners) {
                    listener.onResumed(activity);
                }
            }

        }

        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public final void onActivityStarted(Activity activity) {
        }

        @Override
        public final void onActivityPaused(Activity activity) {
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            if (listeners != null && listeners.size() > 0) {
                for (ActivityListener listener : listeners) {
                    listener.onStopped(activity);
                }
            }

        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
        }
    };

    private void register(Context applicationContext, LifecycleHandler tracker) {
        if (applicationContext != null) {
            // The cast needs the application context to be an Application instance. A null context
            // skips registration entirely and leaves listeners null.
            Application application = (Application) applicationContext.getApplicationContext();
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            // Each call builds a new list holding only the one adapter, so a second register
            // replaces earlier listeners rather than adding to them, while registering the
            // callback object again.
            listeners = new ArrayList<>();
            listeners.add(new ActivityListenerAdapter(tracker));
        }
    }

    private void unregister(Context context) {
        if (context != null) {
            Application application = (Application) context.getApplicationContext();
            // Removal leaves the listener list as it is and only stops the Application from
            // delivering further events.
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }

    }

}
