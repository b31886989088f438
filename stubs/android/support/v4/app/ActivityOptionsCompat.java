// Stand-in for the old support library's ActivityOptionsCompat (android.support.v4.app), which the
// ARouter release the build uses still names in Postcard.withOptionsCompat; no registry the build
// reads serves that library. Only what the app and ARouter call: basic options and their bundle.
package android.support.v4.app;

import android.app.ActivityOptions;
import android.os.Bundle;

public class ActivityOptionsCompat {
    private final ActivityOptions options;

    protected ActivityOptionsCompat(ActivityOptions options) {
        this.options = options;
    }

    /** Options that ask for nothing special. */
    public static ActivityOptionsCompat makeBasic() {
        return new ActivityOptionsCompat(ActivityOptions.makeBasic());
    }

    /** The options as the bundle startActivity takes. */
    public Bundle toBundle() {
        return options.toBundle();
    }
}
