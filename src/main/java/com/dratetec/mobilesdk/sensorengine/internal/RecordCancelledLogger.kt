/*
 * Logs at debug level that a recording was cancelled, tagged with the session's runtime class
 * simple name and carrying the URI string under the key uri.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.net.Uri
import app.sensor.SensorRecorder
import app.sensor.SharedLogger

internal class RecordCancelledLogger(private val session: SensorRecorder, private val uri: Uri) {
    operator fun invoke() {
        SharedLogger.loggers.debug(session::class.java.simpleName, "record cancelled", mapOf("uri" to uri.toString()), null)
    }
}
