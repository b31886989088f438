// Stand-in for the network SDK's network detector (com.heytap.nearx.http.detector), which no
// registry serves: it belongs to one cloud-config product and checks whether the device's network
// works, reading the connectivity service (no probe request goes out).
package com.heytap.nearx.http.detector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkDetectorManager {
    private final Context context;
    private final String productId;

    public NetworkDetectorManager(Context context, String productId) {
        this.context = context;
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    /** "connected", "disconnected" or "unknown" (no connectivity service). */
    @SuppressWarnings("deprecation")
    public String detect() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return "unknown";
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? "connected" : "disconnected";
    }
}
