package com.ixtavio.acei.api.net;

/**
 * One step a request passes on its way out; it may change it and hand it on through the chain,
 * or answer it itself.
 */
public interface Interceptor {

    NetResponse intercept(Chain chain);

    interface Chain {

        NetRequest getRequest();

        NetResponse proceed(String url, NetRequest request);
    }
}
