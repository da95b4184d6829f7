package com.dratetec.mobilesdk.sensorengine.internal

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Accepts a file if its last-modified time lies in [minRange], or if its name without
 * extension, read as epoch seconds, lies in [maxRange].
 */
internal class FileTimestampFilter(
    private val minRange: LongRange,
    private val maxRange: LongRange
) : (File) -> Boolean {

    override operator fun invoke(file: File): Boolean {
        val lastModified = file.lastModified()
        // The modified-time check short-circuits; the name is parsed only when it fails.
        val inWriterFile = lastModified in minRange
        if (inWriterFile) {
            return true
        }
        val inReadFile =
            file.nameWithoutExtension
                .toLongOrNull()
                ?.let {
                    // Names hold epoch seconds but the range is in milliseconds, so a name of
                    // "1700" is checked as 1,700,000.
                    TimeUnit.SECONDS.toMillis(it)
                }?.let {
                    it in maxRange
                } ?: false
        return inReadFile
    }
}
