package com.dalreren.perftest;

import android.content.Context;

/**
 * A feature module that AppInitiator creates by its class, initialises once and calls at each
 * start-up stage. A module overrides the stages it has work for; the others do nothing.
 */
public abstract class AppModule {

    public void init(Context context) {
    }

    public void onCreate(Context context) {
    }

    public void onAppCreate(Context context) {
    }

    public void onSplashCreate(Context context) {
    }

    public void onNetworkAllowed(Context context) {
    }

    public void onPrivacyAllowed(Context context) {
    }

    public void onMainTabCreate(Context context) {
    }

    public void onIdle() {
    }
}
