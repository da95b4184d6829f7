package com.dratetec.mobilesdk.sensorengine.internal

import android.net.Uri
import androidx.compose.ui.graphics.vector.c0_2
import app.sensor.SensorRecorder
import app.sensor.SharedLogger

class RecordCancelledLogger(private val session: SensorRecorder, private val uri: Uri) {
    operator fun invoke() {
        // The tag is session's runtime class name, so subclasses log under their own name.
        SharedLogger.loggers.debug(session::class.java.simpleName, "record cancelled", c0_2.t("uri", uri.toString()), null)
    }
}
