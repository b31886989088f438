package com.color.inner.telecom;

import android.content.Intent;
import android.os.Bundle;
import android.telecom.TelecomManager;

/**
 * Stand-in for the phone maker's system-framework wrapper over TelecomManager's internal calls
 * (present only on its own ROM). Missed-call clearing and outgoing calls hand on to the framework
 * (the maker's extra bundle has no stock counterpart); the maker's own telecom-service channel is not
 * on this device, so it gives no answer (null).
 */
public class TelecomManagerWrapper {
    private TelecomManagerWrapper() {}

    public static void oplusCancelMissedCallsNotification(TelecomManager telecomManager, Bundle bundle) {
        telecomManager.cancelMissedCallsNotification();
    }

    public static void addNewOutgoingCall(TelecomManager telecomManager, Intent intent) {
        telecomManager.placeCall(intent.getData(), intent.getExtras());
    }

    public static String oplusInteractWithTelecomService(TelecomManager telecomManager, int code, String data) {
        return null;
    }
}
