/*
 * Uploads the heartbeats held in the store and then, depending on how the upload ends, either
 * saves them back through the store or lets the failure escape. Each run switches to the IO
 * dispatcher, takes this instance's mutex and loads the heartbeats. It then passes them, with the
 * job itself, to the companion's upload step, which reads the job's sink, store and error
 * extractor.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor
import java.net.SocketTimeoutException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class HeartbeatUploadJob(
    private val dispatcherProvider: EngineDispatcherProvider,
    private val heartbeatRepository: HeartbeatStore,
    private val heartbeatUploaderService: HeartbeatSink,
    private val networkErrorExtractor: SensorEngineNetworkErrorExtractor
) : SuspendRunnable {
    companion object {
        /**
         * Shared tags for the failure logs; the start log carries the batch size instead.
         */
        val heartbeatTags: Map<String, String> = mapOf(
            "data_type" to "HeartbeatData"
        )

        /**
         * Heartbeats are saved after a successful upload or a client error. A timeout is only
         * logged. Server errors and any other failure are rethrown without saving.
         */
        private suspend fun uploadHeartbeats(
            worker: HeartbeatUploadJob,
            heartbeats: List<HeartbeatData>
        ) {
            val tags = mapOf(
                "numHeartbeats" to heartbeats.size.toString()
            )
            val tag = worker::class.java.simpleName
            SharedLogger.d(tag, "Uploading heartbeats.", tags)

            try {
                // If saveHeartbeats throws here, the catch blocks below handle it too, classifying
                // it by its extracted HTTP code as if the upload had failed.
                worker.heartbeatUploaderService.write(heartbeats)
                worker.heartbeatRepository.saveHeartbeats(heartbeats)
            } catch (e: SocketTimeoutException) {
                // This is caught before Throwable, so a timeout never reaches the status code
                // check and run returns normally.
                SharedLogger.w(tag, "Retryable heartbeat upload failure.", heartbeatTags, e)
            } catch (t: Throwable) {
                SensorFilterUtils.handleCancellation(t, null)
                val httpErrorCode = worker.networkErrorExtractor.extract(t).httpCode
                if (httpErrorCode in HttpStatusRanges.serverErrors) {
                    SharedLogger.w(tag, "Retryable heartbeat upload failure.", heartbeatTags, t)
                    throw t
                }

                // Client errors are not retried, so the heartbeats are saved as if the upload
                // succeeded.
                if (httpErrorCode in HttpStatusRanges.clientErrors) {
                    SharedLogger.e(tag, "Heartbeat upload failure.", heartbeatTags, t)
                    // If this save throws, the exception leaves the catch block unhandled.
                    worker.heartbeatRepository.saveHeartbeats(heartbeats)
                } else {
                    SharedLogger.e(tag, "Retryable heartbeat upload failure.", heartbeatTags, t)
                    throw t
                }
            }
        }
    }

    /**
     * Serializes runs so that one fetch-and-upload never overlaps another.
     */
    private val uploadMutex = Mutex()

    override suspend fun run() {
        withContext(dispatcherProvider.getIoDispatcher()) {
            uploadMutex.withLock {
                // Loading happens under the lock, so a second run loads only after the first has
                // finished. An empty list is still passed to write.
                uploadHeartbeats(this@HeartbeatUploadJob, heartbeatRepository.loadHeartbeats())
            }
        }
    }
}
