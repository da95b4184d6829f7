/*
 * Drops BACKGROUND_RESTRICTED from a list of non-start reasons, keeping the others in order.
 */
package com.talvario.sdk.internal

import com.talvario.sdk.types.NonStartReasons

object NonStartFilter {
    @JvmStatic
    fun filterNotBackgroundRestricted(reasons: List<NonStartReasons>): List<NonStartReasons> =
        reasons.filter { it != NonStartReasons.BACKGROUND_RESTRICTED }
}
