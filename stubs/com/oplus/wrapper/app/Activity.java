// Stand-in for the vendor's activity wrapper (com.oplus.wrapper.app.Activity), which no registry
// serves: it reaches the platform's hidden activity calls. Here the public equivalent does the work.
package com.oplus.wrapper.app;

import android.os.Build;

public class Activity {

    private final android.app.Activity mActivity;

    public Activity(android.app.Activity activity) {
        mActivity = activity;
    }

    /** Makes the activity's window opaque again. */
    public void convertFromTranslucent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mActivity.setTranslucent(false);
        }
    }
}
