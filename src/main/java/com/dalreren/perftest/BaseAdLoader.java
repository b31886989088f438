package com.dalreren.perftest;

import android.content.Context;

/**
 * Base of the loaders of one ad slot. A loader works in the ad context of the context it is made
 * with (the ad provider the app has set, none without an ad SDK), under its slot key (the loader's
 * class name), and reports to the ad state reporter. As the listener of the ad it shows, the
 * player's notices reach onEvent as "start", "progress <percent>" and "end".
 */
public abstract class BaseAdLoader implements AdListener {
    protected final AdLoaderContext adContext;
    protected final String adKey;
    protected final AdStateReporter eventReporter;

    public BaseAdLoader(Context context) {
        this.adContext = AdLoaderContext.of(context);
        this.adKey = getClass().getName();
        this.eventReporter = AdStateReporter.getInstance();
    }

    /** Starts loading the slot's ad; true when an ad is shown at once. */
    public abstract boolean loadAd(Object... params);

    /** One notice about the ad this loader shows. */
    public abstract void onEvent(String event);

    @Override
    public void notifyStart() {
        onEvent("start");
    }

    @Override
    public void notifyProgress(int progress) {
        onEvent("progress " + progress);
    }

    @Override
    public void notifyEnd() {
        onEvent("end");
    }
}
