package app.sensor

/**
 * Reads configuration values as booleans, the same way [SensorUtils.toBooleanOrNull] does.
 */
object BooleanConverter {

    /**
     * A Boolean is returned as is, a String is parsed ignoring case ("true"/"false" only), and
     * anything else, including null, gives null.
     */
    @JvmStatic
    fun toBooleanOrNull(value: Any?): Boolean? {
        if (value == null) return null
        if (value is Boolean) return value
        if (value is String) return value.lowercase().toBooleanStrictOrNull()
        return null
    }
}
