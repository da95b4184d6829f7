/*
 * A periodic WorkManager worker that re-requests the BLE scan for the type named in its "type"
 * input. A true result from startScan gives success and anything else gives retry. A missing type
 * or any other error gives failure, after the Throwable has first passed through
 * propagateCancellation.
 */
package com.talvario.sdk

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.talvario.sdk.internal.util.propagateCancellation

internal class BtScan8ScannerWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {

    override suspend fun doWork() = try {
        when (
            val type = inputData.getString("type")?.let { BtScanType.valueOf(it) }
        ) {
            null -> Result.failure() // no scan type in the input data
            else -> {
                val btScan8ConnectionUtility =
                    SdkComponentImpl.instance.btScan8ConnectionUtility
                val startedOk = btScan8ConnectionUtility.startScan(type)
                // True also covers starts skipped by the restart throttle and the SVR no-op in
                // service beacon mode.
                if (startedOk == true) {
                    CLog.i(TAG, "Started scanning")
                    Result.success()
                } else {
                    CLog.w(TAG, "Failed to start scanning: will retry later")
                    Result.retry()
                }
            }
        }
    } catch (t: Throwable) {
        propagateCancellation(t) {
            CLog.i(TAG, "Cancellation in doWork", t)
        }
        CLog.e(TAG, "Error in doWork", t)
        Result.failure()
    }

    private companion object {
        const val TAG = "BtScan8ScannerWorker"
    }
}
