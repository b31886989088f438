package mirror.android.app;

import mirror.RefField;

/** The hidden fields of android.app.ActivityManager. */
public final class ActivityManager {
    /** The static android.util.Singleton that holds the IActivityManager. */
    public static final RefField<Object> IActivityManagerSingleton =
            new RefField<>("android.app.ActivityManager", "IActivityManagerSingleton");

    private ActivityManager() {
    }
}
