/*
 * Static pass-throughs from the platform FingerprintManager to FingerprintManagerWrapper. They
 * cover optical-sensor listener registration, queries for failed attempts and the lockout
 * deadline, and showing or hiding the fingerprint icon. Each method hands the given manager
 * straight to the matching wrapper call. The two query methods return the wrapper's result as
 * Object, so callers must cast it to the type they expect.
 */
package com.dalreren.perftest;

import android.hardware.fingerprint.FingerprintManager;

import com.color.inner.hardware.fingerprint.FingerprintManagerWrapper;

import java.util.function.IntConsumer;

public class FingerprintHelper {
    public static void registerOpticalListener(FingerprintManager manager, IntConsumer callback) {
        FingerprintManagerWrapper.regsiterOpticalFingerprintListener(manager, new FingerprintManagerWrapper.OpticalFingerprintListenerCallbackWrapper() {});
    }

    public static Object getFailedAttempts(FingerprintManager myFingerprintManager) {
        return FingerprintManagerWrapper.getFailedAttempts(myFingerprintManager);
    }

    public static Object getLockoutAttemptDeadline(FingerprintManager myFingerprintManager) {
        return FingerprintManagerWrapper.getLockoutAttemptDeadline(myFingerprintManager);
    }

    public static void hideFingerprintIcon(FingerprintManager myFingerprintManager) {
        FingerprintManagerWrapper.hideFingerprintIcon(myFingerprintManager);
    }

    public static void showFingerprintIcon(FingerprintManager myFingerprintManager) {
        FingerprintManagerWrapper.showFingerprintIcon(myFingerprintManager);
    }
}
