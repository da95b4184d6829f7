/*
 * Wraps a string and exposes only its first eight characters through toString.
 */
package com.talvario.sdk.internal.phoneonly

@JvmInline
value class BSSID(val value: String = "") {
    override fun toString(): String {
        return value.abbreviate()
    }

    private fun String.abbreviate(): String {
        return this.take(8)
    }
}
