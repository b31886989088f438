package com.ixtavio.feed.api;

/**
 * What the host hands on from other apps: the requests and responses its WeChat entry activity
 * receives.
 */
public interface GlobalCallback {

    void onWxReq(Object req);

    void onWxResp(Object resp);
}
