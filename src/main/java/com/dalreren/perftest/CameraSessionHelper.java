/*
 * Offers one static entry point that builds a camera capture session from an optional input
 * configuration, a list of output configurations and an integer session type, by handing every
 * argument to CameraDeviceWrapper. It keeps no state, so any code that already holds an open
 * CameraDevice can call it.
 */
package com.dalreren.perftest;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.OutputConfiguration;
import android.os.Handler;

import com.color.inner.hardware.camera2.CameraDeviceWrapper;

import java.util.List;

/**
 *  相机会话助手类
 */
public class CameraSessionHelper {
    
    /**
     * 创建相机会话
     * @param device 相机设备
     * @param inputConfiguration 输入配置
     * @param outputs 输出配置列表
     * @param sessionType 会话类型
     * @param stateCallback 会话状态回调
     * @param handler 处理Handler
     */
    public static void createCustomCaptureSession(
            CameraDevice device,
            InputConfiguration inputConfiguration,
            List<OutputConfiguration> outputs,
            int sessionType,
            CameraCaptureSession.StateCallback stateCallback,
            Handler handler) {
        // Arguments pass through unchanged and unchecked, so null or invalid values meet whatever
        // handling the wrapper applies.
        CameraDeviceWrapper.createCustomCaptureSession(
                device,
                inputConfiguration,
                outputs,
                sessionType,
                stateCallback,
                handler);
    }
}
