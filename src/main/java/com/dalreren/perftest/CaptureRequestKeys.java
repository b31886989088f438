/*
 * Pass-through to a camera wrapper that builds capture request keys from a name and value type,
 * with an optional vendor id, returned untyped as Object.
 */
package com.dalreren.perftest;

import com.color.inner.hardware.camera2.CaptureRequestWrapper;

/**
 * CaptureRequest 的帮助类
 */
public class CaptureRequestKeys {
    public static <T> Object createCaptureRequestKey(String name,Class<T> type){
        return CaptureRequestWrapper.captureRequestKey(name,type);
    }

    public static <T> Object createCaptureRequestKeyWithId(String name,Class<T> type,long vendorId){
        return CaptureRequestWrapper.captureRequestKey(name,type,vendorId);
    }
}
