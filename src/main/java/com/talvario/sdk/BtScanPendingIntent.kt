package com.talvario.sdk

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

fun getBtScanPendingIntent(context: Context, scanType: BtScanType): PendingIntent {

    // Android 12 (S) and later require an explicit mutability flag: mutable, since the scan results
    // reach the receiver as extras the Bluetooth stack fills in when it sends the PendingIntent.
    // FLAG_UPDATE_CURRENT reuses any matching PendingIntent instead of creating a second one.
    val broadcastFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }

    val action = when (scanType) {
        BtScanType.TAG -> {
            "com.talvario.btscan.action.ACTION_TAG_CALLBACK"
        }
        BtScanType.SVR -> {
            "com.talvario.btscan.action.ACTION_SVR_CALLBACK"
        }
    }

    // Both scan types use request code 0, so only the action keeps the TAG and SVR PendingIntents
    // apart.
    return PendingIntent.getBroadcast(
        context,
        0,
        Intent(context, BtScan8Receiver::class.java).setAction(action),
        broadcastFlags
    )
}
