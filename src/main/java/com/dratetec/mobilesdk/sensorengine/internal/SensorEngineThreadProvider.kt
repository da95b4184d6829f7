/*
 * Each call creates and starts a new HandlerThread named sensor-engine, so callers receive a
 * thread that is already running.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.os.HandlerThread

internal object SensorEngineThreadProvider : Function0<HandlerThread> {

    override operator fun invoke(): HandlerThread = HandlerThread("sensor-engine").also { thread ->
        thread.start()
    }

}
