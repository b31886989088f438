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

    /** Position of the live room entry the action opens. */
    int getTkPosition();

    /** Id of the live room the action opens. */
    String getTkRoomId();

    /** Request id passed to the live room. */
    String getTkRequestId();

    /** Fields passed through to the live room. */
    String getTkTrans();

    /** Extra info for the chat app's native ad page, or empty. */
    String getWxExtInfo();

    /** Id of the mini program the action opens, or empty. */
    String getWxMiniProgramId();

    /** Page path inside the mini program. */
    String getWxMiniProgramPath();

    /** Address of the instant app the action opens, or empty. */
    String getInstantAppUrl();

    /** Set when the instant app may put an icon on the home screen. */
    String getInstantCreateIcon();
}
