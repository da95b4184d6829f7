/*
 * Defines a typed config key that reads its value from a raw map through a lenient parser. It
 * returns Actual only when the key is present and parses, and Default otherwise.
 */
package com.talvario.config.internal

// ── Runtime accessor definition ─────────────────────────────────────────────
internal interface RuntimeAccessorDefinition<T> {
    val key: String
    val default: T
    fun accessorFor(map: Map<String, Any?>): Accessor<T>

    companion object {
        fun <T> create(
            key: String,
            default: T,
            lenientParser: (Any?) -> T?,
        ): RuntimeAccessorDefinition<T> = Impl(key, default, lenientParser)

        data class Impl<T>(
            override val key: String,
            override val default: T,
            private val lenientParser: (Any?) -> T?,
        ) : RuntimeAccessorDefinition<T> {
            override fun accessorFor(map: Map<String, Any?>): Accessor<T> {
                // A missing key and a key mapped to null both fall back to the default.
                val raw = map[key] ?: return Accessor.Default(default)
                // A parser returning null, such as lenientInt("abc"), also yields Default, so
                // Default can mean either absent or unparseable.
                val parsed = lenientParser(raw) ?: return Accessor.Default(default)
                return Accessor.Actual(parsed)
            }
        }
    }
}
