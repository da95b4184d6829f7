package app.sensor

/** A request to download a model. */
internal data class ModelDownloadRequest(
    val id: Int,
    val modelDescriptor: CompositeKey,
    val destinationDirectory: String,
    val fileName: String
)
