/*
 * Holds why and how an application start happened, and whether it was force-stopped.
 */
package app.sensor

internal data class ApplicationStartInfo(
    val reason: String,
    val type: String,
    val wasForceStopped: Boolean,
    val intentAction: String?,
)
