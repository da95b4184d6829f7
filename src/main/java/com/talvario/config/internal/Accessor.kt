/*
 * Holds a config value and records whether it was read from the map (Actual) or fell back to the
 * default (Default).
 */
package com.talvario.config.internal

// ── Typed accessor ──────────────────────────────────────────────────────────
internal sealed class Accessor<T>(open val value: T) {
    data class Default<T>(override val value: T) : Accessor<T>(value)
    data class Actual<T>(override val value: T) : Accessor<T>(value)
}
