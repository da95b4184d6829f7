/*
 * Receives the system boot-completed broadcast and hands the intent to the boot receiver obtained
 * from DdInitializer. Any throwable is caught and logged, so it never leaves onReceive.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.boot

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.talvario.mobilesdk.drivedetector.internal.init.DdInitializer
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger

internal class BootBroadcastReceiver : BroadcastReceiver() {
    private val log = logger("DD.BootBroadcastReceiver")

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            val action = intent?.action
            // A null intent gives a null action, so it is also logged and ignored.
            if (action != Intent.ACTION_BOOT_COMPLETED) {
                log.w("Ignoring intent with unexpected action", mapOf("action" to action.toString()))
                return
            }

            log.i("Boot broadcast")
            DdInitializer.getBootReceiver().onReceive(intent)
        } catch (t: Throwable) {
            log.e("Boot broadcast failed", throwable = t)
        }
    }
}
