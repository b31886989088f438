package com.color.inner.nfc;

import android.nfc.NfcAdapter;

/**
 * Stand-in for the phone maker's system-framework wrapper over NfcAdapter's internal switch calls
 * (present only on its own ROM): the framework's own enable/disable does the work and says whether
 * it was accepted.
 */
public class NfcAdapterWrapper {
    private NfcAdapterWrapper() {}

    public static boolean enable(NfcAdapter adapter) {
        return adapter.enable();
    }

    public static boolean disable(NfcAdapter adapter) {
        return adapter.disable();
    }
}
