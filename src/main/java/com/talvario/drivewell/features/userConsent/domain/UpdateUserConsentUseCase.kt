/*
 * Pushes a set of changed consent choices to the server and, if every call succeeds, merges the
 * server's confirmed values into the consent list kept in the data store after auth. invoke starts
 * one concurrent update call per changed item on the IO dispatcher and waits for all of them. It
 * builds a JSON entry from each returned profile field, then reads, merges and writes back the
 * stored list through the repository. The outcome goes into a CompletableDeferred that is
 * completed on every path that returns, and the caller receives it as a one-value Flow.
 */
package com.talvario.drivewell.features.userConsent.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.userConsent.data.model.LocalConsentListItem
import com.talvario.drivewell.features.userConsent.data.model.ProfileFields
import com.talvario.drivewell.features.userConsent.data.model.remote.RemoteFieldValue
import com.talvario.drivewell.features.userConsent.data.repository.ConsentRepository
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.coroutineContext

/**
 * Holds no state beyond the repository; each invoke call builds its own deferred, handler and JSON
 * lists.
 */
class UpdateUserConsentUseCase(private val userConsentRepository: ConsentRepository) {

    suspend fun invoke(changedConsents: List<LocalConsentListItem>):
            Flow<Boolean> {

        // Completed with true only after all calls succeed and the store is saved; completed with
        // false by the early exit on a failed call or by the handler on an exception.
        val hasUserConsentsUpdated = CompletableDeferred<Boolean>()

        // Installed as a context element and also called directly from the catch block below, so
        // any exception escaping withContext ends in a logged error and a false result.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            CLog.e(
                "UpdateUserConsentUseCase", "Unable to update user consents $exception"
            )
            hasUserConsentsUpdated.complete(false)
        }

        try {
        withContext(Dispatchers.IO + exceptionHandler) {

            val userConsentListForUpdatingDataStore = JSONArray()

            // Holds one deferred per changed consent, in input order; each resolves to the
            // repository's Success or Error result.
            val userConsentListToBeUpdated = mutableListOf<Deferred<CommonResult<ProfileFields.ProfileField, AppServerResponse>>>()

            // Fire network calls to update the user consents lists
            changedConsents.forEach { consentItem ->
                val url = "/api/v1/profilefields/${consentItem.consentApiId}/"
                val fieldValue = RemoteFieldValue(
                    consentItem.userChoice.userChoice,
                    consentItem.consentVersion,
                    consentItem.consentVersionCreatedDate
                ).fieldValue
                userConsentListToBeUpdated.add(
                    async {
                        userConsentRepository.updateUserConsent(
                            url, fieldValue
                        )
                    }
                )
            }

            // Starts true, so an empty input makes no calls and reports true; the store is then
            // rewritten with its current contents, or with an empty array if nothing was stored.
            var hasAllConsentUpdateCallsSucceeded = true

            val consentUpdateCallResult = userConsentListToBeUpdated.awaitAll()
            consentUpdateCallResult.forEach { result ->
                when (result) {
                    is CommonResult.Success -> {
                        // success case
                        val updatedConsentItem = result.data

                        // The returned fieldValue must be a JSON object with a status string;
                        // otherwise a JSONException is thrown, reaches the catch block and gives
                        // false.
                        val status =
                            JSONObject(updatedConsentItem.fieldValue).getString("status")
                        val consentObject = JSONObject().also {
                            it.put("consent_id", updatedConsentItem.fieldName)
                            it.put("consent_user_pref", status)
                            it.put("consent_api_id", updatedConsentItem.id.toString())
                        }
                        userConsentListForUpdatingDataStore.put(consentObject)
                    }

                    is CommonResult.Error -> {
                        // Failed case
                        hasAllConsentUpdateCallsSucceeded = false
                    }
                }
            }

            if (!hasAllConsentUpdateCallsSucceeded) { // If any of the user consent update calls failed, we update fail the entire consent update
                // Returns before touching the data store, so a partial failure leaves the stored
                // list unchanged even if some server updates went through.
                return@withContext hasUserConsentsUpdated.complete(hasAllConsentUpdateCallsSucceeded)
            }

            // Now its time to update the user consents after Auth in the Datastore
            val userConsentsAfterAuthJSONList =
                userConsentRepository.getUserConsentFromDataStoreAfterAuth()

            // With nothing stored, the confirmed entries become the whole stored list.
            if (userConsentsAfterAuthJSONList.isEmpty()) {
                // If there are no consents stored in datastore, we just populate that value with the current consent list

                userConsentRepository.saveUserConsentToDataStoreAfterAuth(
                    userConsentListForUpdatingDataStore
                )
            } else {
                // Else, we update the local consents list with the new consent values for our API calls
                val userConsentsAfterAuthList = JSONArray(userConsentsAfterAuthJSONList)
                // Merge example: stored [a:x, b:y] and updates [a:z, c:w] give a:z, b left at y,
                // and c:w appended, so three entries are saved.
                for (i in 0 until userConsentsAfterAuthList.length()) {
                    val consentObject = userConsentsAfterAuthList.getJSONObject(i)
                    for (j in 0 until userConsentListForUpdatingDataStore.length()) {
                        val updatedConsentObject =
                            userConsentListForUpdatingDataStore.getJSONObject(j)
                        if (consentObject.getString("consent_id") == updatedConsentObject.getString(
                                "consent_id"
                            )
                        ) {
                            // if the consent ids match then we update its user choice value [consent_user_pref]
                            userConsentsAfterAuthList.getJSONObject(i).put(
                                "consent_user_pref",
                                updatedConsentObject.getString("consent_user_pref")
                            )
                            // Only the first stored entry with a matching consent_id is updated.
                            // Stored entries with no match keep their old value; updated
                            // consents that are not already stored are appended below.
                            break
                        }
                    }
                }
                // Length is taken before appending, so the check below compares each update only
                // against entries that were already stored; two updates sharing a consent_id would
                // both be appended.
                val storedConsentCount = userConsentsAfterAuthList.length()
                for (j in 0 until userConsentListForUpdatingDataStore.length()) {
                    val updatedConsentObject = userConsentListForUpdatingDataStore.getJSONObject(j)
                    val isStored = (0 until storedConsentCount).any {
                        userConsentsAfterAuthList.getJSONObject(it).getString("consent_id") ==
                                updatedConsentObject.getString("consent_id")
                    }
                    if (!isStored) userConsentsAfterAuthList.put(updatedConsentObject)
                }
                userConsentRepository.saveUserConsentToDataStoreAfterAuth(
                    userConsentsAfterAuthList
                )
            }
            // Reached only when every call succeeded, so this completes with true.
            hasUserConsentsUpdated.complete(hasAllConsentUpdateCallsSucceeded)
        }
        } catch (exception: Exception) {
            // Rethrown so that cancelling the caller cancels this call instead of being reported
            // as a failed update.
            if (exception is CancellationException) throw exception
            exceptionHandler.handleException(coroutineContext, exception)
        }
        // The deferred is already complete here, so each collection of the flow emits that single
        // value at once.
        return flow { emit (hasUserConsentsUpdated.await())}
    }

}
