/*
 * Receives an intent when a notification is tapped, dispatches it by its "event_type" extra, and
 * then closes itself at once with no animation. onCreate reads the intent and calls
 * AppInstalledNotificationHandler only when the type is "open_app", passing the application
 * context.
 */
package com.heytap.mid_kit.common.outjump;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

import com.dalreren.perftest.Logger3;

/**
 * 接受点击通知时跳转的透明中转 Activity
 */
public class TranslucentTransferActivity extends ComponentActivity {

    private static final String TAG = "TranslucentTransferActivity";

    @Override
    public void finish() {
        super.finish();
        // Zero for both animation resources suppresses the exit transition, so the pass-through
        // screen leaves no visible flash.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Logger3.debug(TAG, "TranslucentTransferActivity called!!");
            Intent intent = getIntent();
            if (intent == null) {
                Logger3.error(TAG, "intent is null");
                return;
            }
            String type = intent.getStringExtra("event_type");
            if (type == null) {
                return;
            }
            Context context = getApplicationContext();
            if ("open_app".equals(type)) {
                AppInstalledNotificationHandler.handle(context, intent);
            }
        } catch (Throwable e) {
            Logger3.error(TAG, "onCreate fail = " + e.getMessage());
        } finally {
            // Runs on every path, including both early returns and a caught Throwable, so the
            // activity never stays open.
            finish();
        }
    }
}
