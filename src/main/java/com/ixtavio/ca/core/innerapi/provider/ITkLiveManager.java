package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The live-room kit live ads open: set up once, then asked to enter a room from an ad view.
 */
public interface ITkLiveManager {

    void init(Context context, String appId);

    void enableLog(Context context);

    boolean isInitSuccess(Context context);

    /**
     * True when the room was entered.
     */
    boolean enterRoom(View view, int type, String businessExt, @NonNull String appId, @NonNull String pkgName);
}
