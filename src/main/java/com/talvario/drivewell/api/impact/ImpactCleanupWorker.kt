package com.talvario.drivewell.api.impact

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Runs after a verified impact's answer was sent (chained after ImpactVerificationWorker, whose
 * output names the impact): the impact leaves ImpactManager's processing list, which kept it
 * from being offered again while it was being verified.
 */
class ImpactCleanupWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        val impactId = inputData.getLong("IMPACT_ID", -1L)
        if (impactId != -1L) {
            ImpactManager.getInstance(applicationContext).removeProcessingImpact(impactId)
        }
        return Result.success()
    }
}
