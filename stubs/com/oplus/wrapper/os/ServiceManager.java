// Stand-in for the vendor's service-manager wrapper (com.oplus.wrapper.os.ServiceManager), which no
// registry serves; only the call the app makes. It looks the service up in the platform's
// android.os.ServiceManager (reached by reflection, as it is hidden); where that can't be reached
// the answer is null.
package com.oplus.wrapper.os;

import android.os.IBinder;

public final class ServiceManager {
    private ServiceManager() {
    }

    public static IBinder getService(String name) {
        try {
            Class<?> clazz = Class.forName("android.os.ServiceManager");
            return (IBinder) clazz.getMethod("getService", String.class).invoke(null, name);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
