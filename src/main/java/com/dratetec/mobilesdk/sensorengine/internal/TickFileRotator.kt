/*
 * Closes the current tick file through the filter engine. If a file was closed, it runs
 * superForceNow on it, logs it and returns its string. Otherwise it returns null.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FilterRotator
import app.sensor.SharedLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds

internal suspend fun CoroutineScope.tickFileRotator(rotator: FilterRotator): String? {
    val closedFile: String? = rotator.filterEngineInterface.closeFile()
    if (closedFile == null) {
        return null
    }
    // withTimeout throws once five seconds pass, which skips both the debug log and the return.
    withTimeout(5.seconds) {
        superForceNow(rotator, closedFile, null)
    }
    SharedLogger.loggers.debug(
        tag = this@tickFileRotator.javaClass.simpleName,
        message = "Rotated tick files.",
        metadata = mapOf("closedFile" to closedFile),
        error = null
    )
    return closedFile
}
