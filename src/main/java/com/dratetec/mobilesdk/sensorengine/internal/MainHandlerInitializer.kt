package com.dratetec.mobilesdk.sensorengine.internal

import android.os.Handler
import android.os.HandlerThread
import app.sensor.HandlerProvider2

/**
 * Provides the [Handler] of the engine's main thread, the one [owner] starts first.
 */
internal class MainHandlerInitializer(
    val owner: HandlerProvider2,
) : () -> Handler {

    /** Reading the Lazy value starts the thread on first use. */
    override fun invoke(): Handler = Handler((owner.mainHandlerLazy.value as HandlerThread).looper)
}
