package com.talvario.sdk.internal.tag

/**
 * The tags (by MAC address) this user may connect to, and whether the list is enforced.
 */
interface TagWhitelistManager {
    fun getTagWhitelist(): Set<String>

    fun isInWhiteList(tagMacAddress: String): Boolean

    fun isWhiteListEnabled(): Boolean

    fun logWhiteListToTicks()

    fun setTagWhitelist(whitelist: Set<String?>)

    fun setWhiteListEnabled(enabled: Boolean)
}
