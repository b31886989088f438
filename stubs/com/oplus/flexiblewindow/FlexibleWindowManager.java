// Stand-in for the vendor's flexible-window service (com.oplus.flexiblewindow), which no registry
// serves; only what the app calls. This machine has no flexible windows: no configuration is a
// flexible one, and the launch extras are simply carried in the options bundle.
package com.oplus.flexiblewindow;

import android.app.ActivityOptions;
import android.content.res.Configuration;
import android.os.Bundle;

public final class FlexibleWindowManager {
    private static final FlexibleWindowManager INSTANCE = new FlexibleWindowManager();

    private FlexibleWindowManager() {
    }

    public static FlexibleWindowManager getInstance() {
        return INSTANCE;
    }

    /** The options as a bundle with the flexible-window extras added. */
    public Bundle setExtraBundle(ActivityOptions options, Bundle extra) {
        Bundle result = options != null ? options.toBundle() : new Bundle();
        if (result == null) {
            result = new Bundle();
        }
        if (extra != null) {
            result.putAll(extra);
        }
        return result;
    }

    /** Whether an activity may open as a flexible window here: never on this machine. */
    public static boolean isFlexibleActivitySuitable(Configuration configuration) {
        return false;
    }

    /** Whether the configuration is that of a flexible window: never on this machine. */
    public static boolean isFlexibleActivity(Configuration configuration) {
        return false;
    }
}
