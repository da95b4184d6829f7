/*
 * A WorkManager worker whose doWork only logs one line and returns success, so running it does no
 * other work.
 */
package com.talvario.mobilesdk.drivedetector.internal.battery

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger

class BatteryWakeupTrigger(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
	private val logger = logger("DD.BatteryWakeupTrigger")

	override fun doWork(): Result {
		logger.i("BatteryWakeupTrigger: doWork() called")
		return Result.success()
	}
}
