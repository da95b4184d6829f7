/*
 * Logs at debug level that playback was cancelled, tagged with the engine's class name, with the
 * captured URI as a string under the key uri.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.net.Uri
import app.sensor.PlaybackEngine
import app.sensor.SharedLogger

internal class PlaybackCancelLogger(private val controller: PlaybackEngine, private val uri: Uri) {
    operator fun invoke() {
        SharedLogger.delegate.debug(controller::class.java.simpleName, "playback cancelled", mapOf("uri" to uri.toString()), null)
    }
}
