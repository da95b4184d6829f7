/*
 * Hub for model download and cancel requests: callers post through requestDownload and
 * requestCancel, and consumers collect the read-only flows.
 */
package app.sensor

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class ModelDownloadRequester : ModelDownloadTriggerSource {

    /**
     * No replay, and up to 24 items may wait for slow subscribers; tryEmit fails only when that
     * buffer is full, and then the request is dropped with an error log. With no subscribers an
     * emission is simply discarded.
     */
    private val downloadRequests = MutableSharedFlow<ModelDownloadRequest>(extraBufferCapacity = 24)

    private val cancelRequests = MutableSharedFlow<Int>(extraBufferCapacity = 24)

    override fun getDownloadRequests() = downloadRequests.asSharedFlow()

    override fun getCancelRequests() = cancelRequests.asSharedFlow()

    override fun requestCancel(modelId: Int) {
        if (!cancelRequests.tryEmit(modelId)) {
            SharedLogger.e(ModelDownloadRequester::class.java.simpleName, "Emitting cancel model download request failed", emptyMap(), null)
        }
    }

    override fun requestDownload(model: ModelDownloadRequest) {
        if (!downloadRequests.tryEmit(model)) {
            SharedLogger.e(ModelDownloadRequester::class.java.simpleName, "Emitting model download request failed", emptyMap(), null)
        }
    }
}
