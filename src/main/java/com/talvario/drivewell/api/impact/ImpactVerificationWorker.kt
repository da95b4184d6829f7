package com.talvario.drivewell.api.impact

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

/**
 * Sends the user's answer to an impact (ImpactManager.verifyImpact puts IMPACT_ID,
 * IMPACT_RESPONSE and IMPACT_RESPONSE_DATE in its input) to the server. A failed request is
 * retried with the backoff the request was built with. On success the impact id is handed on to
 * the chained ImpactCleanupWorker.
 */
class ImpactVerificationWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        val impactId = inputData.getLong("IMPACT_ID", -1L)
        if (impactId == -1L) {
            return Result.failure()
        }
        val response = inputData.getBoolean("IMPACT_RESPONSE", false)
        val responseDate = inputData.getString("IMPACT_RESPONSE_DATE") ?: ""
        val updated = ImpactManager.getInstance(applicationContext)
            .updateImpact(applicationContext, impactId, response, responseDate)
        return if (updated) {
            Result.success(workDataOf("IMPACT_ID" to impactId))
        } else {
            Result.retry()
        }
    }
}
