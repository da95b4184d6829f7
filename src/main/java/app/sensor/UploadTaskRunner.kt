/*
 * Fetches the upload task from the engine snapshot on each run and runs it.
 */
package app.sensor

class UploadTaskRunner(private val uploadSource: SensorEngineInitializer) : SuspendRunnable {
    override suspend fun run() {
        val uploader = awaitUploadBatch()
        uploader.run()
    }

    private suspend fun awaitUploadBatch(): SuspendRunnable {
        return uploadSource.getSnapshot().uploadTask
    }
}
