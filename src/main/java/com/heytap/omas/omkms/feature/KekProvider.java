package com.heytap.omas.omkms.feature;

import android.content.Context;

import com.heytap.omas.omkms.data.AppInfo2;
import com.heytap.omas.omkms.data.KmsSession;
import com.heytap.omas.omkms.data.ResultInfo;
import com.heytap.omas.proto.Omkms3;

/**
 * Gets and holds the app's service session (the key-encryption keys the key service hands out),
 * one implementation a way of authenticating.
 */
public interface KekProvider {
    /** Asks the key service for a session ticket; code 0 when one is now held. */
    ResultInfo requestSessionTicket(Context context, KmsSession session);

    /** The session held for the app, or null when none is. */
    Omkms3.ServiceSessionInfo getServiceSessionInfo(Context context, AppInfo2 appInfo);
}
