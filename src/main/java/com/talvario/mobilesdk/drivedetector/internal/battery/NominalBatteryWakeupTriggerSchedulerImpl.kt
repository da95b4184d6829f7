/*
 * Queues two one-time WorkManager jobs that both run BatteryWakeupTrigger: one waits for the
 * device to be charging, the other for the battery not to be low. Neither needs a network. Each
 * job runs once its own constraint holds. Each goes into its own named unique chain with APPEND,
 * so repeated schedule calls add behind unfinished work instead of replacing it.
 */
package com.talvario.mobilesdk.drivedetector.internal.battery

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

internal class NominalBatteryWakeupTriggerSchedulerImpl(
    private val workManager: WorkManager,
) : NominalBatteryWakeupTriggerScheduler {

    override fun schedule() {
        val chargingWorkRequest = OneTimeWorkRequestBuilder<BatteryWakeupTrigger>()
            .setConstraints(
                Constraints(
                    requiredNetworkType = NetworkType.NOT_REQUIRED,
                    requiresCharging = true
                )
            )
            .build()
        // With APPEND, this request only starts after any unfinished request already queued under
        // the same name.
        workManager.enqueueUniqueWork(
            Companion.CHARGING_WORK_NAME,
            ExistingWorkPolicy.APPEND,
            chargingWorkRequest
        )
        val nominalWorkRequest = OneTimeWorkRequestBuilder<BatteryWakeupTrigger>()
            .setConstraints(
                Constraints(
                    requiredNetworkType = NetworkType.NOT_REQUIRED,
                    requiresBatteryNotLow = true
                )
            )
            .build()
        workManager.enqueueUniqueWork(
            Companion.NOMINAL_WORK_NAME,
            ExistingWorkPolicy.APPEND,
            nominalWorkRequest
        )
    }

    override fun cancel() {
        // Cancelling by unique name stops the whole chain, including requests appended by earlier
        // schedule calls.
        workManager.cancelUniqueWork(CHARGING_WORK_NAME)
        workManager.cancelUniqueWork(NOMINAL_WORK_NAME)
    }

    private companion object {
        @Deprecated("")
        const val CHARGING_WORK_NAME = "ChargingWakeupTrigger"

        @Deprecated("")
        const val NOMINAL_WORK_NAME = "NominalBatteryWakeupTrigger"
    }
}
