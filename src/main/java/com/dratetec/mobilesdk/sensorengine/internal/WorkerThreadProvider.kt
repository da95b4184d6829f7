package com.dratetec.mobilesdk.sensorengine.internal

import android.os.HandlerThread

/**
 * Creates and starts the engine's worker thread, where the sensor flow work runs.
 */
internal object WorkerThreadProvider : Function0<HandlerThread> {

    /**
     * Each call creates and starts a new thread, which the caller then owns and must quit.
     */
    override operator fun invoke(): HandlerThread = HandlerThread("sensor-engine-worker").also { thread ->
        thread.start()
    }
}
