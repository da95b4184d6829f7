/*
 * Passes the given file list unchanged to the uploader's uploadFiles and suspends until that call
 * returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TickFilesUploaderImpl
import java.io.File

internal suspend fun ListProcessor(processor: TickFilesUploaderImpl, list: List<File>) {
    processor.uploadFiles(list)
}
