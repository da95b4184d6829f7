/*
 * Zero-argument function that fetches the foreground service lifecycle from the current API
 * component on each call.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ApiComponentHolder
import app.sensor.ForegroundServiceLifecycle

internal object SessionInfoProvider : () -> ForegroundServiceLifecycle {

    override fun invoke(): ForegroundServiceLifecycle = ApiComponentHolder.getApiComponent().getLifecycle()
}
