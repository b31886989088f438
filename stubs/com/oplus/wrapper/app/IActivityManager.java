// Stand-in for the vendor's activity-manager wrapper (com.oplus.wrapper.app.IActivityManager), which
// no registry serves; only the calls the app makes. The configuration it gives is the platform's
// public system configuration (Resources.getSystem()), which carries the system font scale.
package com.oplus.wrapper.app;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.IBinder;

public class IActivityManager {
    private final IBinder binder;

    private IActivityManager(IBinder binder) {
        this.binder = binder;
    }

    public Configuration getConfiguration() {
        return new Configuration(Resources.getSystem().getConfiguration());
    }

    public static final class Stub {
        private Stub() {
        }

        public static IActivityManager asInterface(IBinder binder) {
            return new IActivityManager(binder);
        }
    }
}
