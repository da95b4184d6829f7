/*
 * Starts the delegate engine held by the scoped engine, suspending until start returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ScopedSensorEngine

internal suspend fun SuspendActionRunner(owner: ScopedSensorEngine) = owner.delegate.start()
