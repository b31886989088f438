/*
 * Chooses the EventCallback once, at construction: a DAO-backed one when TrackSdk.config reports
 * enabled, otherwise the default one; later config changes do not swap it.
 */
package com.dalreren.perftest;

public class ProviderSelector {

    private EventCallback provider;

    public ProviderSelector(TrackEventDao trackEventDao) {
        if(TrackSdk.config.isEnabled()) {
            provider = new DaoEventCallback(trackEventDao);
        } else {
            provider = new DefaultEventCallback();
        }
    }

    public EventCallback getProvider() {
        return provider;
    }
}
