// Stand-in for the TapHttp SDK's statistics callback (com.heytap.nearx.taphttp.statitics), which no
// registry serves: where the network parts hand a statistics event (app code, category, event id and
// its values) for the app to record.
package com.heytap.nearx.taphttp.statitics;

import android.content.Context;

import java.util.Map;

public interface StatisticCallback {
    void recordCustomEvent(Context context, int appId, String categoryId, String eventId, Map<String, String> map);
}
