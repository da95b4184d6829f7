/*
 * Checks in the background whether the user has accepted every mandatory consent, then switches
 * the SDK's drive detection to match. doWork reads the short user id and the comma-separated list
 * of mandatory field names from Sp. It fetches the user's profile fields through the pass-through
 * requester and reads the JSON status of each mandatory field. The suppressData field and the
 * local consentsChecked flag carry the result of that scan to the final branch, which disables or
 * enables drive detection.
 */
package com.talvario.drivewell.features.userConsent.service

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.features.userConsent.data.model.ConsentUserState
import com.talvario.drivewell.features.userConsent.data.model.ProfileFields
import com.talvario.sdk.AppConfiguration
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.util.Sp
import com.google.gson.GsonBuilder

import org.json.JSONObject

class ConsentFetchWorker (val context: Context, workerParams: WorkerParameters)
    : Worker(context, workerParams) {
    private var suppressData: Boolean = false
    override fun doWork(): Result {
        val shortUserID: Long = Sp.get(context).getLong("short_user_id", 0)
        // Names are trimmed after splitting, so a stored "a, b" gives ["a", "b"]. If nothing is
        // stored, the list is null and no field counts as mandatory.
        val mC = Sp.get(context).getString("mandatory_consents", null)?.split(",")?.map { it.trim() }?.toMutableList()
        // Set only once every field of a success answer has been checked.
        var consentsChecked = false
        try {
            val requester =  PassThroughManager.get().getPassThruRequester()
            val httpMethod = PassThruRequester.REQUEST_METHOD.GET
            val response = requester.synchronousRequest(
                httpMethod,
                "/api/v1/profilefields/?user_id=$shortUserID",
                null,
                null,
                null,
                false,
            )
            if (response != null) {
                CLog.i(TAG, "response :" + response.httpCode + " - Received ProfileFields " + response.response)
                // Success is judged against the GET method's own success code. Any other status
                // skips parsing and leaves consentsChecked false.
                if (response.httpCode == httpMethod.successHttpResponseCode) {
                    val profileFields: ProfileFields = GsonBuilder().create().fromJson(response.response, ProfileFields::class.java)
                    CLog.i(TAG, "response :" + response.httpCode + " -")
                    profileFields.results.forEach{
                        if (mC?.contains(it.fieldName) == true) {
                            // Each mandatory field's value must itself be a JSON object holding a
                            // status string. Any status other than ACCEPTED marks the data as
                            // suppressed. A value that is not such an object throws into the catch
                            // below.
                            if (JSONObject(it.fieldValue).getString("status") != ConsentUserState.ACCEPTED.toString()) {
                                suppressData = true
                            }
                        }
                    }
                    consentsChecked = true
                }
            }
        }  catch (e: Exception) {
            CLog.i("Error fetching the profile fields API: ", e.toString())
        }
        // A failed request, a non-success code or a parse error before any decline leave drive
        // detection as it was; it is enabled only when the check completed with no decline.
        if (suppressData){
            CLog.i(TAG, "Suppressing the trip recording")
            AppConfiguration.getConfiguration().setDriveDetectionAllowedByClient(false, "One or More Mandatory Consents are Declined")
            Sp.get(context).edit().putBoolean("data_suppressed", true).apply()
        } else if (consentsChecked) {
            CLog.i(TAG, "Enabling the trip recording")
            AppConfiguration.getConfiguration().setDriveDetectionAllowedByClient(true, "Mandatory Consents are Accepted")
        }
        // Success is returned on every path, including failed fetches, so WorkManager does not
        // retry this work.
        return Result.success()
    }

    companion object {
        const val TAG = "ConsentFetchWorker"
    }
}
