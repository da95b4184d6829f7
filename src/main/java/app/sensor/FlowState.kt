package app.sensor

/**
 * Input of the model save work (ModelSaveWorker.parseSaveInput): the work id, the model's type,
 * name and version, the temporary directory the download was written to, and the directory and
 * file name it is saved under.
 */
data class FlowState(
    val workerId: Int,
    val compositeKey: CompositeKey,
    val downloadTempDirectory: String,
    val destinationDirectory: String,
    val fileName: String,
) {
    val tempDir get() = downloadTempDirectory
    val finalDir get() = destinationDirectory
    val version get() = workerId
}
