package app.sensor

/**
 * Outcome of one model download: [TempDirectorySuccess] with the directory the model was saved
 * to, [Retry] when the download may succeed later, or [Failure] when it never will (the server
 * rejected the request).
 */
sealed class TempDirectoryResult {

    object Retry : TempDirectoryResult() {
        override fun toString(): String = "Retry"
    }

    object Failure : TempDirectoryResult() {
        override fun toString(): String = "Failure"
    }
}
