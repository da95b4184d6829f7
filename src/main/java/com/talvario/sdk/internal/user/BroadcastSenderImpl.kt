package com.talvario.sdk.internal.user

import android.content.Context
import android.content.Intent

/**
 * Sends the user-auth-change broadcast to this app's receivers (AuthReceiver takes it from there),
 * carrying the short user id.
 */
class BroadcastSenderImpl(private val context: Context) : BroadcastSender {

    override fun sendAuthStateChanged(shortUserId: Long) {
        val intent = Intent(ACTION_USER_AUTH_CHANGE)
            .setPackage(context.packageName)
            .putExtra(EXTRA_SHORT_USER_ID, shortUserId)
        context.sendBroadcast(intent)
    }

    private companion object {
        const val ACTION_USER_AUTH_CHANGE = "com.talvario.action.ACTION_USER_AUTH_CHANGE"
        const val EXTRA_SHORT_USER_ID = "com.talvario.extra.EXTRA_SHORT_USER_ID"
    }
}
