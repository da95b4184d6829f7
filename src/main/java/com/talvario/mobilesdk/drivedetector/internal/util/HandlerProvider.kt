package com.talvario.mobilesdk.drivedetector.internal.util

import android.os.Handler

/** The handlers on which activity, location and sensor callbacks are delivered. */
internal interface HandlerProvider {
    fun activityUpdateHandler(): Handler

    fun locationUpdateHandler(): Handler

    fun sensorUpdateHandler(): Handler
}
