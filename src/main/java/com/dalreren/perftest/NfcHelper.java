/*
 * Turns NFC off or on by passing the context's NFC adapter to a platform wrapper, and returns the
 * wrapper's result unchanged.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.nfc.NfcAdapter;

import com.color.inner.nfc.NfcAdapterWrapper;

public class NfcHelper {
    public static Object disableNfc(Context context) {
        return NfcAdapterWrapper.disable(NfcAdapter.getNfcAdapter(context));
    }

    public static Object enableNfc(Context context) {
        return NfcAdapterWrapper.enable(NfcAdapter.getNfcAdapter(context));
    }
}
