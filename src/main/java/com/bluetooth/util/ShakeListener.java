/*
 * Readings that arrive less than UPDATE_INTERVAL after the last accepted one are dropped without
 * touching the stored values, so each accepted reading is compared with the previous accepted one,
 * not the previous raw one. The listener stays registered from the constructor until stop is
 * called.
 */
package com.bluetooth.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer from construction on and calls onShake when the phone is shaken:
 * a change of speed above SPEED_THRESHOLD between two readings at least UPDATE_INTERVAL ms apart.
 */
public class ShakeListener implements SensorEventListener {

    private static final int SPEED_THRESHOLD = 3000;
    private static final int UPDATE_INTERVAL = 70;

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float lastX, lastY, lastZ;
    private long lastUpdateTime;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // Without an accelerometer nothing is registered, and onShake is never called.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        // lastUpdateTime starts at 0, so the first reading is compared with zeros over a huge
        // interval and yields a speed near zero.
        long interval = now - lastUpdateTime;
        if (interval < UPDATE_INTERVAL) {
            return;
        }
        lastUpdateTime = now;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float dx = x - lastX;
        float dy = y - lastY;
        float dz = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Length of the change vector per millisecond, scaled by 10000: a change of (12, 9, 12),
        // length 21, over 70 ms gives 21 / 70 * 10000 = 3000, which reaches the threshold; the
        // same change over 140 ms gives 1500 and does not.
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
        // Each qualifying reading fires again, so a long shake can call onShake repeatedly, at
        // most once per accepted reading.
        if (speed >= SPEED_THRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
