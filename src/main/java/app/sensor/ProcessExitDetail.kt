package app.sensor

/**
 * The reason is a text label, and the description is never null; it is empty when absent.
 */
data class ProcessExitDetail(
    val reason: String,
    val description: String,
    val timestamp: Long
)
