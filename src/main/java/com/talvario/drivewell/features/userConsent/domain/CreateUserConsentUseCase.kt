/*
 * Turns consent choices recorded before sign-in into server-side profile field records for a
 * signed-in user, then stores the server's version of them. invoke reads a JSON array from the
 * repository's pre-auth data store and uploads one request per entry, in order, retrying each
 * once. createUserConsentsFromLockout takes in-memory items, sends all requests at the same time,
 * and emits whether every one succeeded. Both paths convert each successful response with
 * getUserConsent and save the collected array only when no request ended in an error.
 */
package com.talvario.drivewell.features.userConsent.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.userConsent.data.model.LocalConsentListItem
import com.talvario.drivewell.features.userConsent.data.model.ProfileFields
import com.talvario.drivewell.features.userConsent.data.model.remote.CreateUserConsentRequest
import com.talvario.drivewell.features.userConsent.data.model.remote.RemoteFieldValue
import com.talvario.drivewell.features.userConsent.data.repository.ConsentRepository
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class CreateUserConsentUseCase(
    private val userConsentRepository: ConsentRepository
) {
    /**
     * Runs on the IO dispatcher because the data store read, the JSON parsing and every upload
     * below block. It runs as a coroutine of its own, joined, so that its handler logs a failure
     * (such as no consents stored before sign-in) instead of the caller's thread failing.
     */
    suspend operator fun invoke(userId: Long) = CoroutineScope(
        Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            CLog.e(
                "CreateUserConsentUseCase",
                "Unable to create user consents $exception"
            )
        }
    ).launch {
        val requestPayloadList = mutableListOf<CreateUserConsentRequest>()
        val consentFromDataStore = userConsentRepository.getUserConsentFromDataStoreBeforeAuth()
        // The stored value must be a JSON array string, and each entry needs all four keys read
        // below. A parse error or a missing key throws, ends this coroutine and is logged by the
        // handler before anything is uploaded.
        val jsonArray = JSONArray(consentFromDataStore)

        for (i in 0 until jsonArray.length()) {
            val consentObject = jsonArray.getJSONObject(i)
            val consentId = consentObject.getString("consent_id")
            val consentPreference = consentObject.getString("consent_user_pref")
            val consentVersion = consentObject.getString("consent_version")
            val consentCreatedDate = consentObject.getString("consent_version_created_date")

            val fieldValue = RemoteFieldValue(
                consentPreference,
                consentVersion,
                consentCreatedDate,
            )
            val payload = CreateUserConsentRequest(
                consentId,
                fieldValue,
                userId
            )

            requestPayloadList += payload
        }

        uploadUserConsent(requestPayloadList)
    }.join()

    /**
     * fieldValue must be a JSON object string with a status key, or a JSONException is thrown.
     * Builds the post-auth record from the response: the field name as consent_id, the status as
     * the preference, and the server id as a string.
     */
    private fun getUserConsent(result: ProfileFields.ProfileField): JSONObject {
        val json = JSONObject(result.fieldValue).getString("status")
        val obj = JSONObject()
        obj.put("consent_id", result.fieldName)
        obj.put("consent_user_pref", json)
        obj.put("consent_api_id", result.id.toString())
        return obj
    }

    /**
     * Sends the requests strictly one at a time. count advances only on a success or on a second
     * failure of the same item. For example, two failures give retry 1 and then 2, so count moves
     * on, retry resets and clearDataStore becomes false. Successes are still collected, but they
     * are saved only if every item succeeded. An empty list saves an empty array.
     */
    private suspend fun uploadUserConsent(userConsentList: MutableList<CreateUserConsentRequest>) {
        val successList = JSONArray()
        var retry = 0
        var clearDataStore = true
        var count = 0
        while (count < userConsentList.size) {
            val userConsent = userConsentList[count]
            val createUserConsentResponse = userConsentRepository.createUserConsent(
                "/api/v1/profilefields/",
                userConsent.toString()
            )
            if (createUserConsentResponse is CommonResult.Error) {
                CLog.e(
                    "Unable to create a user consent",
                    "error :${createUserConsentResponse.rawResponse}"
                )
                // A failed request is tried a second time before it is skipped
                retry += 1
                if (retry >= 2) {
                    count += 1
                    clearDataStore = false
                    retry = 0
                }
            } else if (createUserConsentResponse is CommonResult.Success) {
                retry = 0
                count += 1
                successList.put(getUserConsent(createUserConsentResponse.data))
            }
        }
        if (clearDataStore) {
            userConsentRepository.saveUserConsentToDataStoreAfterAuth(successList)
        }
    }

    /**
     * Emits a single value once every request has finished. It is true when no response was an
     * Error, and in that case the converted successes are saved. An empty list emits true and
     * saves an empty array.
     */
    fun createUserConsentsFromLockout(
        userId: Long,
        consentItem: List<LocalConsentListItem>
    ): Flow<Boolean> = flow {
        var allCallsSuccessful = true
        val successList = JSONArray()

        val asyncList = mutableListOf<Deferred<CommonResult<ProfileFields.ProfileField, AppServerResponse>>>()
        val consentHandler =  CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            CLog.e("CreateUserConsentUseCase", "Unable to create user consents $throwable")
        }
        // Each async is a child of this launched coroutine, so join returns only after every
        // request has completed and every Deferred has been added to asyncList, which is read
        // below.
        CoroutineScope(Dispatchers.IO + consentHandler).launch {
            consentItem.forEach { it ->
                val userConsent= CreateUserConsentRequest(
                    profileFieldName = it.consentId,
                    fieldValue = RemoteFieldValue(
                        consentUserPreference = it.userChoice.userChoice,
                        consentVersion = it.consentVersion,
                        consentVersionCreatedDate = it.consentVersionCreatedDate,
                    ),
                    userId = userId
                )
                val response = async {
                    userConsentRepository.createUserConsent(
                        "/api/v1/profilefields/",
                        userConsent.toString()
                    )
                }
                asyncList.add(response)
            }
        }.join()

        // Results come back in the same order as consentItem. An Error only sets the flag, and the
        // other results are still converted.
        asyncList.awaitAll().forEach { deff ->
            if (deff is CommonResult.Error) {
                CLog.e(
                    "Unable to create a user consent",
                    "error :${deff.rawResponse}"
                )
                allCallsSuccessful = false
            } else if (deff is CommonResult.Success) {
                successList.put(getUserConsent(deff.data))
            }
        }
        if (allCallsSuccessful) {
            userConsentRepository.saveUserConsentToDataStoreAfterAuth(successList)
        }
        emit(allCallsSuccessful)
    }
}
