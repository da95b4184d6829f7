/*
 * Filters the given files to those whose last-modified second falls within an inclusive range,
 * then logs and deletes each match.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SharedLogger
import app.sensor.TickFileManager
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Deletes the tick files whose last modification, in seconds, lies between
 * [minTimestamp] and [maxTimestamp].
 */
internal class TickFileCleaner(
    val minTimestamp: Long,
    val maxTimestamp: Long,
    val store: TickFileManager,
) : suspend (List<File>) -> Unit {

    override suspend fun invoke(files: List<File>) {
        val expired = files.filter { file ->
            val seconds = TimeUnit.MILLISECONDS.toSeconds(file.lastModified())
            minTimestamp <= seconds && seconds <= maxTimestamp
        }

        for (file in expired) {
            val details = mapOf("name" to file.name)
            SharedLogger.debug(TickFileManager::class.java.simpleName, "Dropping tick file", details, null)
            file.delete()
        }
    }
}
