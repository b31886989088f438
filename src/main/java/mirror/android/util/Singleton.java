package mirror.android.util;

import mirror.RefField;

/** The hidden fields of android.util.Singleton. */
public final class Singleton {
    /** The instance the singleton holds once created. */
    public static final RefField<Object> mInstance = new RefField<>("android.util.Singleton", "mInstance");

    private Singleton() {
    }
}
