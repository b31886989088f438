/*
 * Lazily creates one shared wrapper around a MonitorEngine and forwards stop to it.
 */
package com.dalreren.perftest;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 便捷接口管理类
 */
public class MonitorManager2 {

    private final MonitorEngine delegate;

    private static volatile MonitorManager2 instance;

    /**
     * 私有构造方法，初始化监控引擎（MonitorEngine）。
     */
    private MonitorManager2(@NonNull Context context) {
        this.delegate = new MonitorEngine(context);
    }

    /**
     * 获取MonitorManager2的单例实例
     */
    public static MonitorManager2 getInstance(Context appContext) {
        // Double-checked locking on the volatile field creates the instance once; only the first
        // call's context is used, and contexts passed later are ignored.
        if (instance == null) {
            synchronized (MonitorManager2.class) {
                if (instance == null) {
                    instance = new MonitorManager2(appContext);
                }
            }
        }

        return instance;
    }

    /**
     * 停止监控
     */
    public void stop() {
        delegate.stop();
    }
}
