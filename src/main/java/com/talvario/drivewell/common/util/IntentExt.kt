package com.talvario.drivewell.common.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.talvario.sdk.CLog

private const val TAG = "IntentExt"

/**
 * Opens the url in the user's browser (or the app that handles it). Nothing happens when no app
 * can open it, apart from a log line.
 */
fun Context.openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        CLog.e(TAG, "No app to open $url", e)
    }
}

/**
 * Opens the dialer with the number filled in; the user starts the call.
 */
fun Context.call(phoneNumber: String) {
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        CLog.e(TAG, "No app to dial $phoneNumber", e)
    }
}
