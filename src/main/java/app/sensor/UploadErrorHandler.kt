/*
 * Sends one payload with an API key and reduces the outcome to an UploadResult. The result is
 * SUCCESS when uploadPayload returns and RETRY on a socket timeout. Any other throwable is first
 * passed to rethrowIfCancellation and is then classified by the HTTP code the extractor finds in
 * it. Codes in the client-error range give FAILURE, while codes in the server-error range and all
 * other codes give RETRY.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadResult
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor
import java.net.SocketTimeoutException

internal class UploadErrorHandler(
    private val uploader: HttpUploadClient,
    private val networkErrorExtractor: SensorEngineNetworkErrorExtractor,
) : Uploader {

    override suspend fun upload(
        batch: ByteArray,
        apiKey: String,
    ): UploadResult {
        return try {
            uploader.uploadPayload(batch, apiKey)
            UploadResult.SUCCESS
        } catch (e: SocketTimeoutException) {
            loggers.logger.w(this@UploadErrorHandler::class.java.simpleName, "Retryable upload failure", emptyMap(), e)
            UploadResult.RETRY
        } catch (throwable: Throwable) {

            // This runs before any classification, so whatever it throws leaves upload instead of
            // becoming a result.
            throwable.rethrowIfCancellation(null)

            // For example, if 503 lies in serverErrors the result is RETRY, and if 404 lies in
            // clientErrors it is FAILURE.
            when (networkErrorExtractor.extract(throwable).httpCode) {
                in HttpStatusRanges.serverErrors -> {
                    loggers.logger.w(this@UploadErrorHandler::class.java.simpleName, "Retryable upload failure", emptyMap(), throwable)
                    UploadResult.RETRY
                }

                in HttpStatusRanges.clientErrors -> {
                    loggers.logger.e(this@UploadErrorHandler::class.java.simpleName, "Upload failure", emptyMap(), throwable)
                    UploadResult.FAILURE
                }

                else -> {
                    // A code in neither range is still retried, but it is logged at error level.
                    loggers.logger.e(this@UploadErrorHandler::class.java.simpleName, "Retryable upload failure", emptyMap(), throwable)
                    UploadResult.RETRY
                }
            }
        }
    }
}
