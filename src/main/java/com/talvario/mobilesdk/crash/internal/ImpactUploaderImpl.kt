/*
 * Uploads one sensor-engine impact record to the impact alert API, running the work through
 * retryWith with retryConfiguration's predicate. Records that item.isExpired reports as expired at
 * the current time are logged and skipped. Other records are converted, given a time delta and the
 * current session's driverId, and posted. Failures go through networkErrorExtractor: HTTP codes
 * 400 to 499 are logged and dropped, and anything else is rethrown so retryWith's predicate can
 * decide on another attempt.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.NetworkError
import com.talvario.mobilesdk.util.tminternal.util.TimeProvider
import com.talvario.mobilesdk.util.tminternal.util.retryWith
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactData
import kotlinx.coroutines.flow.first
import java.util.UUID
import java.util.concurrent.TimeUnit

internal class ImpactUploaderImpl(
    private val impactService: ImpactAlertApi,
    private val idProvider: CmtIdProvider,
    private val timeProvider: TimeProvider,
    private val networkErrorExtractor: CmtNetworkErrorExtractor,
    private val retryConfiguration: ImpactRetryConfiguration,
) : ImpactDataHandler {
    override suspend fun onImpact(item: SensorEngineImpactData) {
        // Each attempt reads a fresh current time, session and UUID, because all of them are
        // computed inside the block.
        retryWith<Unit>(
            predicate = retryConfiguration.errorPredicate,
        ) {
            try {
                val currentTime = timeProvider.currentTime()
                if (item.isExpired(currentTime)) {
                    CrashLoggerImpl.w(
                        TAG,
                        "Impact sequence is expired",
                        mapOf("sequence" to item.sequence.toString()),
                    )
                    // Returning from the block normally ends it without an error, so an expired
                    // item is not retried.
                    return@retryWith
                }
                val data = item.toImpactApiModel()
                // currentTime is treated as milliseconds and cut to whole seconds before
                // phoneTimestamp is subtracted. Example: 125900 ms gives 125 s, and with
                // phoneTimestamp 120 the delta is 5.
                val milliseconds = TimeUnit.MILLISECONDS.toSeconds(currentTime) - item.phoneTimestamp
                val session =
                    idProvider.sessionInfo.first().let { sessionState ->
                        idProvider.requireSessionInfo(sessionState)
                    }
                impactService.postImpactAlert(
                    UUID.randomUUID().toString(),
                    session.driverId,
                    data.copy(impactTimeDelta = milliseconds),
                )
            } catch (e: Throwable) {
                // The catch covers failures from the session lookup and conversion as well as the
                // post, and all of them are classified by the extractor.
                val networkError = networkErrorExtractor.extract(e)
                if (networkError.isRetryable()) {
                    throw e
                } else {
                    CrashLoggerImpl.w(
                        TAG,
                        "Impact sequence upload failed but it is not retryable",
                        mapOf("sequence" to item.sequence.toString()),
                        e,
                    )
                }
            }
        }
    }

    /**
     * Example: 429 or 404 falls in 400..499 and is not retried, while 503 is outside the range and
     * is retried.
     */
    private fun NetworkError.isRetryable(): Boolean = httpCode !in CLIENT_ERROR_MIN..CLIENT_ERROR_MAX

    public companion object {
        private const val TAG = "ImpactUploader"
        private const val CLIENT_ERROR_MIN = 400
        private const val CLIENT_ERROR_MAX = 499
    }
}
