package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataPipeline
import factory.LazyProvider
import inject.InstanceProvider

@Suppress("Wrapping")
private class SensorCollectorsProvider(private val accelerometerProvider: InstanceProvider<out SensorDataPipeline<*>>,
    private val gyroscopeProvider: InstanceProvider<out SensorDataPipeline<*>>,
    private val gpsProvider: InstanceProvider<out SensorDataPipeline<*>>,
    private val activityProvider: LazyProvider<SensorDataPipeline<*>>,
    private val batteryProvider: InstanceProvider<out SensorDataPipeline<*>>,
    private val motionProvider: InstanceProvider<out SensorDataPipeline<*>>,
) : Function0<List<SensorDataPipeline<*>>> {
    /**
     * Builds a new list on each call, in fixed order: accelerometer, gyroscope, GPS, activity,
     * battery, motion. Only activity comes through a LazyProvider.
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
