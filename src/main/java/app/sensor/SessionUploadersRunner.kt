/*
 * Runs the sync uploader, the heartbeat uploader and tick-file upload scheduling side by side on
 * the IO dispatcher until the caller cancels.
 */
package app.sensor

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SessionUploadersRunner(
    private val uploader: SyncAction,
    private val heartbeatUploader: SuspendRunnable,
    private val tickFileUploadFacade: TickFileUploadFacade,
    private val dispatcherProvider: EngineDispatcherProvider,
) : SuspendAction {
    override suspend fun run() {
        withContext(dispatcherProvider.ioDispatcher) {
            launch { uploader.sync() }
            launch { heartbeatUploader.run() }
            launch { tickFileUploadFacade.startScheduling() }
            // Keeps run suspended after the launches, so run never returns normally, and
            // cancelling it also cancels all three child coroutines.
            awaitCancellation()
        }
    }
}
