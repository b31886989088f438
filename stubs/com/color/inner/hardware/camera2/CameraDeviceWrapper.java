package com.color.inner.hardware.camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.OutputConfiguration;
import android.os.Handler;

import java.util.List;

/**
 * Stand-in for the phone maker's system-framework wrapper over CameraDevice's internal calls
 * (present only on its own ROM). The framework's own custom-session call does the work; a camera
 * access failure comes back unchecked.
 */
public class CameraDeviceWrapper {
    private CameraDeviceWrapper() {}

    public static void createCustomCaptureSession(CameraDevice device, InputConfiguration inputConfiguration,
            List<OutputConfiguration> outputs, int sessionType, CameraCaptureSession.StateCallback stateCallback,
            Handler handler) {
        try {
            device.createCustomCaptureSession(inputConfiguration, outputs, sessionType, stateCallback, handler);
        } catch (CameraAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
