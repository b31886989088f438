package com.color.inner.hardware.camera2;

import android.hardware.camera2.CaptureRequest;

/**
 * Stand-in for the phone maker's system-framework wrapper over CaptureRequest's internal key
 * constructors (present only on its own ROM): the framework builds the key.
 */
public class CaptureRequestWrapper {
    private CaptureRequestWrapper() {}

    public static <T> CaptureRequest.Key<T> captureRequestKey(String name, Class<T> type) {
        return new CaptureRequest.Key<>(name, type);
    }

    public static <T> CaptureRequest.Key<T> captureRequestKey(String name, Class<T> type, long vendorId) {
        return new CaptureRequest.Key<>(name, type, vendorId);
    }
}
