package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataPipeline
import javax.inject.Provider


@Suppress("Wrapping")
private class SensorCollectorsProvider(private val accelerometerProvider: Provider<out SensorDataPipeline<*>>,
    private val gyroscopeProvider: Provider<out SensorDataPipeline<*>>,
    private val gpsProvider: Provider<out SensorDataPipeline<*>>,
    private val activityProvider: Provider<SensorDataPipeline<*>>,
    private val batteryProvider: Provider<out SensorDataPipeline<*>>,
    private val motionProvider: Provider<out SensorDataPipeline<*>>,
) : Function0<List<SensorDataPipeline<*>>> {
    /**
     * Builds a new list on each call, in fixed order: accelerometer, gyroscope, GPS, activity,
     * battery, motion. Only activity comes through a Provider.
     */
    override fun invoke(): List<SensorDataPipeline<*>> {
        return listOf(
            accelerometerProvider.get(),
            gyroscopeProvider.get(),
            gpsProvider.get(),
            activityProvider.get(),
            batteryProvider.get(),
            motionProvider.get()
        )
    }
}
