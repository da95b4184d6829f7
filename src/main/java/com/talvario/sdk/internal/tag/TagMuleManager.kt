package com.talvario.sdk.internal.tag

import com.talvario.sdk.internal.types.MuleDailyTotals

/**
 * Mule mode: connecting to other people's tags to carry their data, within a daily byte quota
 * and with a pause before the same tag is muled again.
 */
interface TagMuleManager {
    fun getMuleConnectionDecision(tagMacAddress: String, isBackground: Boolean): MuleConnectionDecision
    fun getMuleDailyTotals(): MuleDailyTotals
    fun isMuleTag(tagMacAddress: String): Boolean
    fun onEndTagConnection(totalBytesDownloaded: Long)
    fun onTagConnected(tagMacAddress: String, isMule: Boolean)
}
