/*
 * Supplies Handlers for activity, location and sensor updates. Each Handler is bound to its own
 * background HandlerThread, so their callbacks run apart from the main thread and from each other.
 * A thread starts lazily on the first request for its handler and is reused after that.
 */
package com.talvario.mobilesdk.drivedetector.internal.util

import android.os.Handler
import android.os.HandlerThread

internal class DriveDetectorHandlerProvider : HandlerProvider {
    /**
     * The thread is started inside also, before any Handler reads its looper.
     */
    private val activityLooperThread: HandlerThread by lazy {
        HandlerThread("drivedetector-activity").also { it.start() }
    }

    private val activityHandler: Handler by lazy {
        Handler(activityLooperThread.looper)
    }

    override fun activityUpdateHandler(): Handler {
        return activityHandler
    }

    private val locationLooperThread: HandlerThread by lazy {
        HandlerThread("drivedetector-location").also { it.start() }
    }

    private val locationHandler: Handler by lazy {
        Handler(locationLooperThread.looper)
    }

    override fun locationUpdateHandler(): Handler {
        return locationHandler
    }

    private val sensorLooperThread: HandlerThread by lazy {
        HandlerThread("drivedetector-sensor").also { it.start() }
    }

    private val sensorHandler: Handler by lazy {
        Handler(sensorLooperThread.looper)
    }

    override fun sensorUpdateHandler(): Handler {
        return sensorHandler
    }

}
