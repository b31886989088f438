package com.dalreren.perftest;

/**
 * The switches over DeviceInfoUtil's optional reads (vendor ROM version and large-screen features,
 * language tag, NFC). All are on: each read then makes its own test of the device, and answers
 * unknown, "" or false where the device lacks what it looks for.
 */
public final class FeatureGate {

    private FeatureGate() {
    }

    public static boolean isExtendedInfoEnabled() {
        return true;
    }

    public static boolean isLanguageTagEnabled() {
        return true;
    }

    public static boolean isNfcCheckEnabled() {
        return true;
    }
}
