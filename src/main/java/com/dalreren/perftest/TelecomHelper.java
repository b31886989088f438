/*
 * Exposes telecom calls by two routes: direct static calls on TelecomManagerWrapper, and Compat
 * variants that invoke RefMethod fields held in TelecomMethods. The static block hands
 * TelecomMethods and TelecomManagerWrapper to RefClass.load when TelecomMethods is first
 * initialized, which the first Compat call triggers.
 */
package com.dalreren.perftest;

import android.content.Intent;
import android.os.Bundle;
import android.telecom.TelecomManager;

import com.color.inner.telecom.TelecomManagerWrapper;
import com.oplus.utils.reflect.RefClass;
import com.oplus.utils.reflect.RefMethod;

public class TelecomHelper {
    public static void cancelMissedCallsNotification(TelecomManager tm, Bundle bundle) {
        TelecomManagerWrapper.oplusCancelMissedCallsNotification(tm, bundle);
    }

    public static class TelecomMethods {
        public static RefMethod<Void> oppoCancelMissedCallsNotification;

        public static RefMethod<String> colorInteractWithTelecomService;
        static {
            RefClass.load(TelecomMethods.class, TelecomManagerWrapper.class);
        }
    }

    public static void cancelMissedCallsNotificationCompat(TelecomManager tm, Bundle bundle) {
        // null is passed first, followed by the manager and bundle as call arguments.
        TelecomMethods.oppoCancelMissedCallsNotification.call(null, tm, bundle);
    }

    public static void addNewOutgoingCall(TelecomManager tm, Intent intent) {
        TelecomManagerWrapper.addNewOutgoingCall(tm, intent);
    }

    public static Object interactWithTelecomService(TelecomManager tm, int code, String data) {
        return TelecomManagerWrapper.oplusInteractWithTelecomService(tm, code, data);
    }

    public static Object interactWithTelecomServiceCompat(TelecomManager tm, int code, String data) {
        // Returns whatever the reflected call yields, typed by the field's RefMethod<String>.
        return TelecomMethods.colorInteractWithTelecomService.call(null, tm, code, data);
    }
}
