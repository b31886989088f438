// Stand-in for the TapHttp SDK's call statistics helper (com.heytap.nearx.taphttp.statitics), which
// no registry serves: it belongs to one center and collects call statistics by its config (on/off,
// sample ratio, the app's statistics callback), keeping its state in the center's preferences.
package com.heytap.nearx.taphttp.statitics;

import android.content.SharedPreferences;

import com.heytap.common.manager.DeviceInfo;
import com.heytap.nearx.taphttp.core.HeyCenter;

public class HttpStatHelper {
    /** The statistics app code the network parts record their events under. */
    public static final int APP_CODE = 20214;

    private final HeyCenter heyCenter;
    private final HttpStatConfig statConfig;
    private final SharedPreferences sp;
    private final DeviceInfo deviceInfo;

    public HttpStatHelper(HeyCenter heyCenter, HttpStatConfig statConfig, SharedPreferences sp, DeviceInfo deviceInfo) {
        this.heyCenter = heyCenter;
        this.statConfig = statConfig;
        this.sp = sp;
        this.deviceInfo = deviceInfo;
    }
}
