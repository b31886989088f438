package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

/**
 * The splash ad's shake prompt: while bound it listens to the accelerometer and counts a shake as
 * a click on the ad. A shake is movement (gravity taken out) stronger than the ad's acceleration
 * threshold (m/s²) that turns back and forth on at least two axes and lasts the ad's wait time;
 * with only the old threshold, strength alone counts.
 */
public class ShakeView extends FrameLayout implements SensorEventListener {
    private static final float GRAVITY_FILTER = 0.8f;

    @Nullable
    private SensorManager sensorManager;
    @Nullable
    private View.OnClickListener adClickListener;
    private float threshold;
    private boolean needTurns;
    private long waitTimeMs;
    private final float[] gravity = new float[3];
    private boolean gravityKnown;
    private final float[] lastSign = new float[3];
    private final boolean[] turned = new boolean[3];
    private long shakeStart;
    private boolean clicked;

    public ShakeView(@NonNull Context context) {
        super(context);
    }

    public ShakeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindAd(@NonNull FeedAd feedAd, @NonNull NativeAdTemplateView templateView) {
        Interactive interactive = feedAd.getNativeAd().getInteractive();
        if (interactive == null) {
            return;
        }
        needTurns = interactive.getAcceleration() > 0;
        threshold = needTurns ? interactive.getAcceleration() : interactive.getAccelerationOld();
        waitTimeMs = Math.max(0, interactive.getShakeWaitTimeMill());
        if (threshold <= 0) {
            return;
        }
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
        if (sensor != null) {
            gravityKnown = false;
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void setAdClickListener(@Nullable View.OnClickListener listener) {
        adClickListener = listener;
    }

    /** Stops listening; no later shake clicks. */
    public void release() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] movement = new float[3];
        double strength = 0;
        for (int i = 0; i < 3; i++) {
            gravity[i] = gravityKnown
                    ? GRAVITY_FILTER * gravity[i] + (1 - GRAVITY_FILTER) * event.values[i]
                    : event.values[i];
            movement[i] = event.values[i] - gravity[i];
            strength += movement[i] * movement[i];
        }
        gravityKnown = true;
        long now = SystemClock.uptimeMillis();
        if (Math.sqrt(strength) < threshold) {
            shakeStart = 0;
            return;
        }
        if (shakeStart == 0) {
            shakeStart = now;
            for (int i = 0; i < 3; i++) {
                lastSign[i] = Math.signum(movement[i]);
                turned[i] = false;
            }
        }
        int turns = 0;
        for (int i = 0; i < 3; i++) {
            float sign = Math.signum(movement[i]);
            if (sign != 0 && lastSign[i] != 0 && sign != lastSign[i]) {
                turned[i] = true;
            }
            if (sign != 0) {
                lastSign[i] = sign;
            }
            if (turned[i]) {
                turns++;
            }
        }
        if ((!needTurns || turns >= 2) && now - shakeStart >= waitTimeMs && !clicked) {
            clicked = true;
            release();
            if (adClickListener != null) {
                adClickListener.onClick(this);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
