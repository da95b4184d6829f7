package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorEngineHandlerThreads
import android.os.Handler
import android.os.HandlerThread

/**
 * Provides the [Handler] associated with the [android.os.HandlerThread] owned by [threadHolder].
 */
internal class LooperHandlerProvider(
    val threadHolder: SensorEngineHandlerThreads,
) : () -> Handler {

    /**
     * Each call builds a new Handler on the same looper; reading the Lazy value creates the worker
     * handler on first use.
     */
    override fun invoke(): Handler = Handler((threadHolder.workerHandlerLazy.value as HandlerThread).looper)
}
