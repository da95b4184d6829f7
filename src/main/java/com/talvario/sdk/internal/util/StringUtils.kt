/*
 * Splits comma-separated text into a set of trimmed, non-empty entries; " a, ,b,a" gives {a, b}.
 */
package com.talvario.sdk.internal.util

internal object StringUtils {
    fun parseStringToSetOfStrings(input: String): Set<String> {
        return input
            .split(",")
            .map { it.trim() }
            .filter(String::isNotEmpty)
            .toSet()
    }
}
