package com.ixtavio.ca.core.innerapi.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells shake ads that the phone was shaken. While a listener is added it follows the
 * accelerometer; a shake is an acceleration (without gravity) of at least the speed threshold, or,
 * with the old algorithm, a change of the readings faster than the old threshold within one update
 * interval.
 */
public class ShakeManager implements SensorEventListener {
    private static final String TAG = "ShakeManager";

    /** A shake ad's view, told of each shake. */
    public interface OnShakeAdViewListener {
        void onShake();

        NativeAdTemplateView getAdView();
    }

    private final SensorManager sensorManager;
    private final CopyOnWriteArrayList<OnShakeAdViewListener> listeners = new CopyOnWriteArrayList<>();
    private long updateIntervalTime = 100L;
    private float speedThreshold = 15f;
    private int speedThresholdOld = 3000;
    private boolean useOldAlgorithm;
    private boolean registered;
    private long lastUpdateTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    protected ShakeManager(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    }

    /** Least time (ms) between two readings that are compared. */
    public void setUpdateIntervalTime(long updateIntervalTime) {
        this.updateIntervalTime = Math.max(1L, updateIntervalTime);
    }

    /** Acceleration (m/s², gravity taken off) that counts as a shake. */
    public void setSpeedThreshold(float speedThreshold) {
        this.speedThreshold = speedThreshold;
    }

    /** Speed of change of the readings that counts as a shake with the old algorithm. */
    public void setSpeedThresholdOld(int speedThresholdOld) {
        this.speedThresholdOld = speedThresholdOld;
    }

    public void setUseOldAlgorithm(boolean useOldAlgorithm) {
        this.useOldAlgorithm = useOldAlgorithm;
    }

    public synchronized void addListener(OnShakeAdViewListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!registered && !listeners.isEmpty() && sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            registered = sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            LogTool.d(TAG, "register accelerometer: " + registered);
        }
    }

    public synchronized void removeListener(OnShakeAdViewListener listener) {
        listeners.remove(listener);
        if (registered && listeners.isEmpty()) {
            sensorManager.unregisterListener(this);
            registered = false;
            lastUpdateTime = 0L;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.values == null || event.values.length < 3) {
            return;
        }
        long now = System.currentTimeMillis();
        long interval = now - lastUpdateTime;
        if (lastUpdateTime != 0L && interval < updateIntervalTime) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        boolean shaken;
        if (useOldAlgorithm) {
            double delta = Math.sqrt((x - lastX) * (x - lastX) + (y - lastY) * (y - lastY) + (z - lastZ) * (z - lastZ));
            shaken = lastUpdateTime != 0L && interval > 0 && delta / interval * 10000 >= speedThresholdOld;
        } else {
            double acceleration = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
            shaken = acceleration >= speedThreshold;
        }
        lastUpdateTime = now;
        lastX = x;
        lastY = y;
        lastZ = z;
        if (shaken) {
            for (OnShakeAdViewListener listener : listeners) {
                listener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
