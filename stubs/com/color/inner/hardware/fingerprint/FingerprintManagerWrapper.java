package com.color.inner.hardware.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

/**
 * Stand-in for the phone maker's system-framework wrapper over its own fingerprint-service calls
 * (present only on its own ROM, for its under-display optical sensor). This device has no such
 * sensor or service: a registered listener never hears anything, no attempt has failed, there is
 * no lockout deadline, and there is no sensor icon to show or hide.
 */
public class FingerprintManagerWrapper {
    private FingerprintManagerWrapper() {}

    /** Would hear the optical sensor's events; there are none here. */
    public interface OpticalFingerprintListenerCallbackWrapper {
    }

    public static void regsiterOpticalFingerprintListener(FingerprintManager manager,
            OpticalFingerprintListenerCallbackWrapper callback) {
    }

    public static int getFailedAttempts(FingerprintManager manager) {
        return 0;
    }

    public static long getLockoutAttemptDeadline(FingerprintManager manager) {
        return 0L;
    }

    public static void hideFingerprintIcon(FingerprintManager manager) {
    }

    public static void showFingerprintIcon(FingerprintManager manager) {
    }
}
