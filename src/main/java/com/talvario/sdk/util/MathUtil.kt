/*
 * Holds one lazily created SecureRandom shared by all callers and a null-aware exact comparison of
 * two Doubles.
 */
package com.talvario.sdk.util

import java.security.SecureRandom

object MathUtil {

    val sRandom: SecureRandom by lazy { SecureRandom() }

    @JvmStatic
    fun getRandom(): SecureRandom = sRandom

    @JvmStatic
    fun isDoubleEqual(val1: Double?, val2: Double?): Boolean {
        return when {
            val1 == null && val2 == null -> true
            val1 == null || val2 == null -> false
            else -> val1 == val2
        }
    }
}
