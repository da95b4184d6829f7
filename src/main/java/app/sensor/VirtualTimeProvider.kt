package app.sensor

/**
 * The device clock, in milliseconds since the epoch.
 */
interface VirtualTimeProvider {
    val currentTime: Long
}
