package com.ixtavio.feed.nativead;

/**
 * Where a click on an ad leads: its action type, a landing page url and a deep link into an app.
 */
public interface Action {

    /**
     * Kind of action, as the ad server sends it (1 and 2 open a page, 5 opens an app, ...).
     */
    int getType();

    String getTargetUrl();

    String getDeeplinkUrl();

    /**
     * Package of the app the action opens or downloads, or null.
     */
    String getPackageName();

    /**
     * Whether the deep link opens the app market's detail page.
     */
    boolean isMarketDp();
}
