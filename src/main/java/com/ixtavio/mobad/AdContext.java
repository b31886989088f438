package com.ixtavio.mobad;

import android.content.Context;

/**
 * What an ad request runs in: the host app's ids and token, its context, and the SDK's services.
 */
public interface AdContext extends ServiceHub {

    String getToken();

    Context getContext();

    /** The same context bound to the application context. */
    AdContext getSelf();

    String getAppId();

    String getAppKey();

    String getAppName();
}
