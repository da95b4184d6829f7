package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ApiComponentHolder
import app.sensor.Lifecycle2

internal object SessionInfoProvider : () -> Lifecycle2 {

    /**
     * Reads from the global component on every call; nothing is cached here.
     */
    override fun invoke(): Lifecycle2 = ApiComponentHolder.getApiComponent().getLifecycle()
}
