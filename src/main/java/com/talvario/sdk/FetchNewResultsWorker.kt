/*
 * Runs as a WorkManager job that fetches the drive list from the app server, passes the drives and
 * their processing sequence to the trip manager, then processes pending geocodes and makes sure
 * AWS tokens exist. The job only does this when the SDK is initialized and the user is
 * authenticated. scheduleWork enqueues the job as unique work named by TAG, with REPLACE policy, a
 * connected-network constraint and exponential backoff, and returns the request id together with
 * the enqueue operation. doWork turns each outcome into a WorkManager result: success after the
 * trips are stored; failure for an uninitialized SDK, no authentication or a 4xx code; retry for
 * any other request failure or a failed token refresh. A new GetDriveListTask is built on each
 * run, so its processing_sequence parameter is read when the task is constructed.
 */
package com.talvario.sdk

import android.content.Context
import android.database.DatabaseUtils
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.talvario.sdk.internal.types.EnqueuedWorkRequest
import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.types.AwsTokens
import com.talvario.sdk.types.NetworkException
import com.talvario.sdk.types.TripListResponse
import com.talvario.sdk.util.AppServerUtil
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit

/**
 * Downloads the latest drive list from the server and stores the trips.
 */
class FetchNewResultsWorker(context: Context, parameters: WorkerParameters) : Worker(
    context, parameters
) {

    companion object {
        private const val TAG = "FetchNewResultsWorker"

        @JvmStatic
        fun scheduleWork(context: Context): EnqueuedWorkRequest {
            CLog.i(TAG, "schedule")
            val builder = OneTimeWorkRequestBuilder<FetchNewResultsWorker>()
            // Exponential backoff starting at 30 seconds makes each retry returned by doWork wait
            // about 30 s, then 60 s, then 120 s, within WorkManager's own limits.
            builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            builder.setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            )
            val jobRequest = builder.build()
            // REPLACE cancels any pending or running work with the same unique name, so repeated
            // scheduleWork calls leave only the latest request queued.
            val operation = WorkManager.getInstance(context).enqueueUniqueWork(
                TAG,
                ExistingWorkPolicy.REPLACE,
                jobRequest,
            )

            return EnqueuedWorkRequest(jobRequest.id, operation)
        }
    }

    override fun doWork(): Result {
        // Checked before any SDK singleton is touched; failure is final, so this run is not
        // retried even if the SDK initializes later.
        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized")
            return Result.failure()
        }
        CLog.i(TAG, "doWork with Worker: $id")
        val model = FetchNewResultsModel(applicationContext)
        if (UserManager.get(applicationContext).isAuthenticated) {
            val getDriveList = GetDriveListTask(applicationContext)
            // GetDriveListTask.handleResult always returns SUCCESS, so this branch is taken
            // whenever makeRequest reports success, and the !! below requires response to be set
            // by then.
            if (getDriveList.makeRequest() == NetworkResultStatus.SUCCESS) {
                val driveList: TripListResponse = getDriveList.response!!
                model.tripManager.recordDriveList(
                    driveList.drives,
                    driveList.processingSequence,
                    TAG
                )

                model.tripManager.geocodeManager.processPending()
                val internalCoreEnv = DefaultCoreEnv(applicationContext)
                val refreshAwsTokens = AppServerAwsTokensTask(internalCoreEnv)
                // A refresh is requested only when no tokens are cached, because &&
                // short-circuits. A failed refresh retries the whole job, which fetches and
                // records the drive list again.
                if (AwsTokens.get() == null && refreshAwsTokens.makeRequest() != NetworkResultStatus.SUCCESS) {
                    CLog.w(TAG, "Failed to refresh AWS tokens")
                    return Result.retry()
                }
                CLog.i(
                    TAG,
                    "Downloaded new results response: " + DatabaseUtils.queryNumEntries(model.tripManager.database, "trips")
                )
                return Result.success()
            }
            // Codes 400 through 499, such as 401 or 404, end the job with failure. Any other code,
            // for example 503, falls through to retry.
            if (getDriveList.code >= 400 && getDriveList.code < 500) {
                CLog.w(TAG, "server rejected code=${getDriveList.code} for Worker id: $id")
                return Result.failure()
            }
            CLog.w(TAG, "server error code=${getDriveList.code} for Worker id: $id")
            return Result.retry()
        } else {
            CLog.w(TAG, "onStartJob NOAUTH")
            return Result.failure()
        }
    }

    /**
     * Request to the drive-list endpoint with no request body type (Void), whose reply is parsed
     * into TripListResponse through the Gson TypeToken.
     */
    class GetDriveListTask(context: Context) :
        AppServerTask<Void, TripListResponse>(
            context,
            null,
            null,
            object : TypeToken<TripListResponse>() {}.type,
            TAG
        ) {

        override fun getTag(): String =
            TAG
        override fun getPath(): String =
            "/mobile/v3/get_drive_list"

        // Runs after the superclass constructor, so every new task carries the stored sequence
        // number as a string; for example, 42 is sent as "42".
        init {
            addParameter(
                "processing_sequence",
                "" + AppServerUtil.getSequenceNumber("com.talvario.drivewell.DRIVE_LIST_SEQUENCE")
            )
        }

        // Only logs; doWork learns the outcome from the status returned by makeRequest and from
        // code.
        override fun handleNetworkError(e: NetworkException) {
            CLog.v(TAG, "handleNetworkError")
        }

        // Does not inspect the response; storing the drives is left to doWork.
        override fun handleResult(response: TripListResponse?): NetworkResultStatus {
            CLog.v(TAG, "handleResult")
            return NetworkResultStatus.SUCCESS
        }
    }

    override fun onStopped() {
        super.onStopped()
        CLog.i(TAG, "Work stopped for Worker: $id")
    }
}
