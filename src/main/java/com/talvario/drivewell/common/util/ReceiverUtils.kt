package com.talvario.drivewell.common.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * Registers [receiver] for [filter], marked exported (other apps may send to it, limited to
 * holders of [permission] when given) or not exported, as Android 14 requires for runtime receivers.
 */
fun Context.registerReceiverWithExport(
    receiver: BroadcastReceiver?,
    filter: IntentFilter,
    permission: String? = null,
    exported: Boolean = false
): Intent? = ContextCompat.registerReceiver(
    this,
    receiver,
    filter,
    permission,
    null,
    if (exported) ContextCompat.RECEIVER_EXPORTED else ContextCompat.RECEIVER_NOT_EXPORTED
)
