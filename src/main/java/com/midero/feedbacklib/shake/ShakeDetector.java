/*
 * Registers itself with the accelerometer only between start and stop, and calls the listener when
 * a reading's magnitude exceeds 2.5 g, with more than a second between reports. The started flag,
 * guarded by the synchronized start and stop, turns repeated calls into no-ops.
 */
package com.midero.feedbacklib.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer while started and reports a shake: an acceleration well above
 * gravity, at most once a second.
 */
public class ShakeDetector implements SensorEventListener {
    /**
     * About 24.5 m/s²; a resting phone reads about 9.8, so only a sharp movement passes.
     */
    private static final float SHAKE_THRESHOLD = 2.5f * SensorManager.GRAVITY_EARTH;
    private static final long SHAKE_INTERVAL = 1000;
    private final SensorManager sensorManager;
    private OnShakeListener listener;
    private boolean started;
    private long lastShake;

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        if (started || sensorManager == null) return;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // started stays false when registration fails, so a later start tries again.
            started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public synchronized void stop() {
        if (!started) return;
        sensorManager.unregisterListener(this);
        started = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // The magnitude counts a shake along any axis: readings (20, 10, 9.8) give about 24.4,
        // just under the threshold.
        double acceleration = Math.sqrt(x * x + y * y + z * z);
        long now = System.currentTimeMillis();
        // lastShake starts at 0, so the first strong reading reports at once.
        if (acceleration > SHAKE_THRESHOLD && now - lastShake > SHAKE_INTERVAL) {
            lastShake = now;
            if (listener != null) listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
