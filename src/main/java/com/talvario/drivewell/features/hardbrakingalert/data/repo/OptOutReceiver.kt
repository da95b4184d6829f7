package com.talvario.drivewell.features.hardbrakingalert.data.repo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talvario.drivewell.features.hardbrakingalert.ui.GenerateOptOutNotification

/**
 * Receives the alarm OptOutSchedulerImpl sets and posts the hard-brake alert opt-out notification.
 */
class OptOutReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        GenerateOptOutNotification(context).optOutNotification()
    }
}
