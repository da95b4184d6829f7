/*
 * Coroutine body that forwards one user acceleration sample to the dispatcher's delegate. The
 * sample is fixed at construction, so every run of an instance delivers the same data, and the
 * scope argument is ignored.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorDataDispatcher

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.UserAccelerationData

import kotlinx.coroutines.CoroutineScope

internal class UserAccelerationSender(private val owner: SensorDataDispatcher, private val data: UserAccelerationData) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend operator fun invoke(it: CoroutineScope) {
        owner.delegate.onUserAcceleration(data)
    }
}
