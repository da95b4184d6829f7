/*
 * Sends one tag alert, built from WorkManager input data, to the app server and turns the response
 * into a WorkManager result. The input keys match those written by SvrTagHandler.enqueueUpload:
 * mac, ts, beacon and an optional Gson location.
 */
package com.talvario.sdk

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.internal.types.SvrAlert
import com.talvario.sdk.internal.types.SvrBeaconType
import com.talvario.sdk.tuple.Location
import com.talvario.sdk.util.GsonHelper
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.net.HttpURLConnection

class SvrUploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /**
     * @suppress
     */
    override suspend fun doWork(): Result {

        // Without an initialized SDK the job fails and is not retried.
        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized")
            return Result.failure()
        }

        val mac = inputData.getString("mac")
        // A missing ts or beacon reads as -1 and is passed on unchanged.
        val ts = inputData.getLong("ts", -1)
        val beaconType = inputData.getInt("beacon", -1)
        val locString = inputData.getString("location")
        var location: Location? = null
        // A location that cannot be parsed is logged, and the alert is sent without one.
        if (locString != null) {
            try {
                location = GsonHelper.getGson().fromJson<Any>(locString, object : TypeToken<Location>() {

                }.type) as? Location
            } catch (je: JsonSyntaxException) {
                CLog.e(TAG, "Failed to parse location $locString", je)
            }

        }
        val alert = SvrAlert(ts, mac, location, SvrBeaconType.getBeaconType(beaconType))
        CLog.i(
            TAG,
            "doWork ts=$ts mac=$mac loc=$location beaconType=" + SvrBeaconType.getBeaconType(beaconType) + " sending " + alert + "  Worker started with id: " + id
        )

        val task = AppServerSVRTask(applicationContext, alert)
        val status = task.makeRequest()
        CLog.v(TAG, "status=$status code=" + task.code)

        // Success ends the job. A 4xx code fails it with no retry, since the server refused the
        // request. Any other code, including 5xx, retries with the request's backoff.
        return if (status == NetworkResultStatus.SUCCESS) {
            Result.success()
        } else if (task.code >= HttpURLConnection.HTTP_BAD_REQUEST && task.code < HttpURLConnection.HTTP_INTERNAL_ERROR) {
            CLog.w(TAG, "sent $alert rejected, code=" + task.code)
            Result.failure()
        } else {
            CLog.i(TAG, "send $alert transient network error, code=" + task.code)
            Result.retry()
        }
    }

    /**
     * WorkManager can call this when it runs expedited work as a foreground service; without a
     * configured notification it throws.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val svrNotificationProvider = SvrNotification.get()
        svrNotificationProvider?.let { notification -> notification.getForegroundInfo()?.let { return it } }
        throw IllegalStateException("SvrNotificationProvider was not configured prior to the Worker execution")
    }

    companion object {

        @Deprecated("")
        const val TAG = "SvrUploadWorker"
    }
}
