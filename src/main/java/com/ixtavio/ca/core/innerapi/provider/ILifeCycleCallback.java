package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;

import com.ixtavio.feed.api.params.InitConfigs;

/**
 * Hooks into the ad SDK's life cycle (init before/after, network permission granted, pause, resume).
 * Each hook does nothing unless overridden, so a callback overrides only the events it needs.
 */
public abstract class ILifeCycleCallback {

    public void onInitBefore(Context context, InitConfigs config) {
    }

    public void onInitAfter(Context context, InitConfigs config) {
    }

    public void onNetworkPermitInit() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
