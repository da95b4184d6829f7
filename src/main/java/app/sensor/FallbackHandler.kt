package app.sensor

/**
 * Holds the lock that serializes the engine's SharedPreferences edits.
 */
object FallbackHandler {
    @JvmField
    val lock = Any()
}
