package com.dalreren.perftest;

import android.os.Bundle;
import android.os.IBinder;

/** A binder carried in a bundle, as the download provider's call takes and answers it. */
public final class BinderBundle {
    private static final String KEY_BINDER = "binder";

    private BinderBundle() {
    }

    public static Bundle wrap(IBinder binder) {
        Bundle bundle = new Bundle();
        bundle.putBinder(KEY_BINDER, binder);
        return bundle;
    }

    /** The binder the bundle carries, null when it carries none. */
    public static IBinder unwrap(Bundle bundle) {
        return bundle.getBinder(KEY_BINDER);
    }
}
