/*
 * Saves a downloaded model response body into a cache directory and reports that directory as a
 * TempDirectorySuccess. As a suspend function object, invoking it with a scope creates the
 * directory if it is missing and streams the body into a file named by the request's fileName. It
 * then logs success with the caller's info map.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ModelDownloadRequest
import app.sensor.ModelDownloader
import app.sensor.SensorUtils2
import app.sensor.SharedLogger
import app.sensor.TempDirectorySuccess
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

internal class ModelCacheSaver(
    private val source: ModelDownloader,
    private val httpClient: ResponseBody,
    private val directory: String,
    private val descriptor: ModelDownloadRequest,
    private val callSiteInfo: Map<String, Any?>,
) : suspend (CoroutineScope) -> TempDirectorySuccess {
    override suspend fun invoke(scope: CoroutineScope): TempDirectorySuccess {
        val input = httpClient.source().inputStream()
        val dir = File(directory)
        // If the directory cannot be created, the FileOutputStream constructor below throws
        // instead.
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Both streams are closed even if copying fails, and an existing file with the same name
        // is overwritten.
        input.use { stream ->
            FileOutputStream(File(directory, descriptor.fileName)).use { fos ->
                stream.copyTo(fos)
            }
        }
        val tag = SensorUtils2.simpleNameOf(scope, SharedLogger)
        SharedLogger.loggers.info(tag, "Successfully saved model to cache storage", callSiteInfo, null)
        // The result holds the directory path, not the path of the saved file.
        return TempDirectorySuccess(directory)
    }
}
