/*
 * Schedules a broadcast to OptOutReceiver one hour after the call, using a wall-clock alarm that
 * may also fire while the device is idle.
 */
package com.talvario.drivewell.features.hardbrakingalert.data.repo

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.talvario.sdk.CLog

class OptOutSchedulerImpl(private val context: Context) : OptOutScheduler {

    private val alarmManager = context.getSystemService(AlarmManager::class.java)

    override fun scheduleOptOut() {
        val minimumOverrideDelay = 60 * 60 * 1_000L
        val notificationTime = System.currentTimeMillis() + minimumOverrideDelay
        val intent = Intent(context, OptOutReceiver::class.java)
        // The request code is the current millis truncated to Int, so separate calls usually get
        // distinct PendingIntents rather than updating one.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // RTC does not wake the device, and setAndAllowWhileIdle allows delivery in idle mode but
        // not at an exact time.
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC, notificationTime, pendingIntent)
        CLog.i(TAG, "HBA opt out notification is scheduled at $notificationTime")
    }

    companion object {
        private const val TAG = "HbaOptOutSchedulerImpl"
    }
}
