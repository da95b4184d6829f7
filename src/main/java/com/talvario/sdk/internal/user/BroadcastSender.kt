package com.talvario.sdk.internal.user

/**
 * Tells the app's components that the logged-in user changed.
 */
interface BroadcastSender {
    /**
     * @param shortUserId the logged-in user's short id, 0 when logged out
     */
    fun sendAuthStateChanged(shortUserId: Long)
}
