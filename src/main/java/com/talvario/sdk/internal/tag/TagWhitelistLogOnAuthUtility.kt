package com.talvario.sdk.internal.tag

import kotlinx.coroutines.CoroutineScope

/**
 * Logs the tag whitelist to the ticks whenever a logged-in user has no tag connected.
 */
interface TagWhitelistLogOnAuthUtility {
    fun runIn(scope: CoroutineScope)
}
