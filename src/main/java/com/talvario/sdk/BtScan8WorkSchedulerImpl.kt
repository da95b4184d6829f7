/*
 * Keeps one unique periodic BtScan8ScannerWorker per scan type, running every 15 minutes, so that
 * scanning is requested again in the background. Scheduling and cancelling find the work by the
 * same per-type unique name. Any exception from WorkManager is logged and swallowed, so callers
 * get no sign of failure.
 */
package com.talvario.sdk

import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

internal class BtScan8WorkSchedulerImpl(private val workManager: WorkManager) : BtScan8WorkScheduler {
    private companion object {
        const val TAG = "BtScan8WorkScheduler"
    }

    /**
     * Both scheduleScannerWork and cancelScannerWork derive the name here, which ties a cancel to
     * the matching schedule.
     */
    private fun workNameFor(type: BtScanType) = "BtScan8WorkScheduler_${type.type}"

    override fun scheduleScannerWork(type: BtScanType) {
        try {
            val workRequest =
                PeriodicWorkRequest.Builder(BtScan8ScannerWorker::class.java, 15, TimeUnit.MINUTES).run {
                    setInputData(
                        Data.Builder().putAll(
                            HashMap<String, String>().apply {
                                // The worker parses this with BtScanType.valueOf, so the string
                                // has to equal the enum constant's name.
                                put("type", type.toString())
                            }
                        ).build().also {
                            Data.toByteArrayInternalV1(it)
                        }
                    )
                    // The first run waits a full period instead of starting at once.
                    setInitialDelay(15, TimeUnit.MINUTES)
                    addTag(TAG)
                    build()
                }
            // With UPDATE, rescheduling the same type changes the existing periodic work in place
            // rather than enqueuing a second copy.
            workManager.enqueueUniquePeriodicWork(
                workNameFor(type),
                ExistingPeriodicWorkPolicy.UPDATE,
                workRequest
            )
        } catch (t: Throwable) {
            CLog.e(TAG, "Error in scheduleScannerWork", t)
        }
    }

    override fun cancelScannerWork(type: BtScanType) {
        try {
            workManager.cancelUniqueWork(workNameFor(type))
        } catch (t: Throwable) {
            CLog.e(TAG, "Error in cancelScannerWork", t)
        }
    }
}
