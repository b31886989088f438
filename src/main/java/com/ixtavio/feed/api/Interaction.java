package com.ixtavio.feed.api;

/**
 * What an ad's interaction (its download/open button) does for the ad's app, as an ad view binder
 * hands it out; InteractionImpl is the one implementation.
 */
public interface Interaction {
}
