package app.sensor

/**
 * The filter engine clock. It can only be read once the filter engine has started it.
 */
interface ElapsedTimeProvider {

    /** Whether the clock can be read yet. */
    val isAvailable: Boolean

    /** The current time of the filter engine clock, in milliseconds. */
    fun elapsedTimeMillis(): Long
}
