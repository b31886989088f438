// Stand-in for the app market's external download SDK (client side): the bundles of its batch
// download provider call. The request carries the caller's binder token, the answer the batch
// download service's binder. No app market is installed here, so no provider ever answers.
package com.dalreren.perftest;

import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.BundleCompat;

public final class BatchBundleHelper {
    private static final String KEY_CALLER = "caller_binder";
    private static final String KEY_SERVICE = "service_binder";

    private BatchBundleHelper() {
    }

    /** The provider call's request: the caller's binder token. */
    public static Bundle createBundle(IBinder callerToken) {
        Bundle bundle = new Bundle();
        BundleCompat.putBinder(bundle, KEY_CALLER, callerToken);
        return bundle;
    }

    /** The batch download service's binder in the provider's answer, or null. */
    public static IBinder getBinder(Bundle bundle) {
        return BundleCompat.getBinder(bundle, KEY_SERVICE);
    }
}
