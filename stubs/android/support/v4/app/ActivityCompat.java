// Stand-in for the old support library's ActivityCompat (android.support.v4.app), which the ARouter
// release the build uses calls to start every activity route; no registry the build reads serves that
// library. Only the two starts ARouter calls, as the support library does them on API 16 and later.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {
    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }
}
