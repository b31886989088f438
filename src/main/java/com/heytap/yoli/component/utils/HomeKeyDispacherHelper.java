/*
 * Reports home-key and recent-apps presses to a listener through a broadcast receiver. register
 * subscribes the helper's single receiver to ACTION_CLOSE_SYSTEM_DIALOGS, and unregister removes
 * that same instance. The inner receiver reads the outer helper's listener, which is why it is not
 * a static class.
 */
package com.heytap.yoli.component.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalreren.perftest.Logger3;

/**
 * @Desc:监听home事件
 */
public class HomeKeyDispacherHelper {

    private static final String LOG_TAG = "HomeKeyDispacherHelper";
    /**
     * A single receiver is created per helper, so unregister passes the same object that register
     * added.
     */
    private final HomeKeyEventBroadCastReceiver receiver;
    private final HomeKeyListener listener;

    public HomeKeyDispacherHelper(HomeKeyListener listener) {
        receiver = new HomeKeyEventBroadCastReceiver();
        this.listener = listener;
    }

    /**
     * A registration failure is logged rather than thrown, which leaves the helper unregistered.
     */
    public void register(Context context) {
        try {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (Exception exception) {
            Logger3.e(LOG_TAG, exception.getMessage());
        }
    }

    public void unregister(Context context) {
        try {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver it does
            // not know. Catching that lets unregister run even if register failed or never ran.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    public interface HomeKeyListener {
        void onHomeKeyPress();
    }

    /**
     * The receiver is an inner class, so each instance calls the listener of the helper that
     * created it.
     */
    public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
        public static final String EXTRA_REASON = "reason";
        public static final String ACTION_RECENTS_APP_SWITCH = "oppo.intent.action.ACTION_RECENTS_APP_SWITCH";

        private static final String REASON_HOME_KEY = "homekey";
        private static final String REASON_RECENT_APPS = "recentapps";

        public HomeKeyEventBroadCastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                final String reason = intent.getStringExtra(EXTRA_REASON);
                // Other close-dialog reasons, such as a dialog being dismissed, are ignored. A
                // missing reason is also ignored.
                if (REASON_HOME_KEY.equals(reason) || REASON_RECENT_APPS.equals(reason)) {
                    if (listener != null) {
                        listener.onHomeKeyPress();
                    }
                }
            } else if (ACTION_RECENTS_APP_SWITCH.equals(action)) {
                if (listener != null) {
                    listener.onHomeKeyPress();
                }
            }
        }
    }
}
