// Stand-in for the app-store OAPS SDK (com.cdo.oaps), which no registry serves; only what the app
// names, written from its calls.
package com.cdo.oaps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Hears packages being added or replaced, for the store's download records. */
public class PackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        Log.d("PackageReceiver", intent.getAction() + " " + intent.getData().getSchemeSpecificPart());
    }
}
