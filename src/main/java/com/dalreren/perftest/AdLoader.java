/*
 * Gets the ad for adKey from the provider in adContext: an ad that is already there gets this
 * object as its listener, otherwise the provider is asked to request it.
 */
package com.dalreren.perftest;

import android.content.Context;

public class AdLoader extends BaseAdLoader implements AdListener {

    public AdLoader(Context context) {
        super(context);
    }

    private AdHandle ad;

    @Override
    public boolean loadAd(Object... params) {
        AdProvider adProvider = adContext.getAdProvider();
        if (adProvider != null) {
            ad = adProvider.getAd(adKey);
            if (ad != null) {
                ad.setListener(this);
            } else {
                adProvider.requestAd(adKey, new AdLoadCallback());
            }
        }
        // False comes back on every path, whether an ad was found or requested.
        return false;
    }

    @Override
    public void onEvent(String event) {
        // The event string is not used; each event reports the context, key and current
        // EventState.
        eventReporter.report(adContext,adKey, EventState.current());
    }

}
