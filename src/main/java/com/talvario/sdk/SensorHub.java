package com.talvario.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Keeps one motion sensor (an android.hardware.Sensor type: 1 accelerometer, 4 gyroscope)
 * running during a trip, so the sensor hub keeps delivering samples to the engine. start and stop
 * follow the trip; refresh registers again, for hubs that stop delivering after a while.
 */
class SensorHub implements SensorEventListener {

    private static final String TAG = "SensorHub";

    private final SensorManager sensorManager;
    private final int sensorType;
    private boolean started;

    SensorHub(Context context, int sensorType, DeviceEventsManager eventsManager) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensorType = sensorType;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(sensorType);
        if (sensor == null) {
            CLog.w(TAG, "no sensor of type " + sensorType);
            return;
        }
        started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        CLog.v(TAG, "start type=" + sensorType + " registered=" + started);
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        sensorManager.unregisterListener(this);
        started = false;
        CLog.v(TAG, "stop type=" + sensorType);
    }

    /**
     * Registers again while started; does nothing between trips.
     */
    public synchronized void refresh() {
        if (started) {
            stop();
            start();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
