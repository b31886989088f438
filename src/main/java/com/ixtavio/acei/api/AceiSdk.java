package com.ixtavio.acei.api;

import android.content.Context;

import com.ixtavio.acei.api.net.INetLoader;
import com.ixtavio.acei.net.DefaultNetLoader;

/**
 * Entry of the acei (app recommendation) ad module: a loader for one app-list request.
 */
public final class AceiSdk {

    private AceiSdk() {
    }

    /** A new loader over the module's default network engine and interceptors. */
    public static INetLoader newLoader(Context context) {
        return new DefaultNetLoader(context);
    }
}
