package app.sensor

/**
 * A fixed list of names (the permissions the engine requires, for PermissionStateTracker).
 */
interface StringListSource {
    fun getEntries(): List<String>
}
