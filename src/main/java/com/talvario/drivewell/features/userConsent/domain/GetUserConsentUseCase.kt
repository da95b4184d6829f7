/*
 * Builds the user's consent list from locally stored consents, then overlays saved choices. The
 * first overlay comes from a JSON array kept after sign-in, and the second, for a nonzero user id,
 * from the profile fields API. All of this runs on the IO dispatcher before the flow is returned,
 * and the flow emits the finished list once. On an API error or any non-cancellation exception,
 * the list as built so far is emitted instead of an error.
 */
package com.talvario.drivewell.features.userConsent.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.userConsent.data.model.ConsentUserState
import com.talvario.drivewell.features.userConsent.data.model.LocalConsentListItem
import com.talvario.drivewell.features.userConsent.data.repository.ConsentRepository
import com.talvario.sdk.CLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONArray
import org.json.JSONObject

/**
 * Use case for retrieving a list of user consents from the local consents
 * and then retrieving the user consent choices from the profile fields api
 */
class GetUserConsentUseCase(
    private val userConsentRepository: ConsentRepository
) {
    suspend operator fun invoke(
        shortUserId: Long, hasToClearCache: Boolean
    ): Flow<List<LocalConsentListItem>> {
        // Both overlays change these items in place, and the handler completes with this same
        // list, so a failure midway emits whatever was merged up to that point.
        val localConsentList = ArrayList<LocalConsentListItem>()
        val consentList = CompletableDeferred<List<LocalConsentListItem>>()

        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            CLog.e(TAG, "Unable to get user consents $throwable")
            consentList.complete(localConsentList)
        }


        try {
        withContext(Dispatchers.IO + coroutineExceptionHandler) {

            //Copy in local consents
            localConsentList.addAll(userConsentRepository.getConsentsLocal())


            // check if user preferences are in data store after login and update the user choice in consent
            val json = userConsentRepository.getUserConsentFromDataStoreAfterAuth()
            // An empty string means no saved choices. Non-empty text is parsed as an array of
            // objects, each with consent_id, consent_user_pref and consent_api_id.
            if (json.isNotEmpty()) {
                val jsonArray = JSONArray(json)
                localConsentList.forEach { item ->
                    if (!item.isHeader) {
                        // Every array entry is checked against each non-header item, so if two
                        // entries share a consent id, the later entry's values are the ones kept.
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val contentId: String = jsonObject.getString("consent_id")
                            val userPref: String = jsonObject.getString("consent_user_pref")
                            val apiId: String = jsonObject.getString("consent_api_id")
                            if (item.consentId == contentId) {
                                item.consentApiId = apiId
                                // valueOf throws on a name that ConsentUserState lacks; the outer
                                // catch then emits the partly updated list.
                                item.userChoice = ConsentUserState.valueOf(userPref)
                            }
                        }
                    }
                }
            }

            // With a zero id the network call is skipped, and the list keeps only local data plus
            // the data-store overlay.
            if (shortUserId != 0L) {
                if (hasToClearCache) {
                    // This runs only when the caller asks for it, and always before the request
                    // below.
                    userConsentRepository.clearHttpCache()
                }
                //Retrieve updated user consent states
                val profileFieldsApiResponse = userConsentRepository
                    .getUserConsents("/api/v1/profilefields/?user_id=$shortUserId")

                when (profileFieldsApiResponse) {
                    is CommonResult.Error -> {
                        CLog.e(
                            "Unable to update a user consent",
                            "error : ${profileFieldsApiResponse.rawResponse}"
                        )
                        consentList.complete(localConsentList)
                    }

                    is CommonResult.Success -> {

                        // Here header items are not skipped. For each match, the API value
                        // overwrites the data-store choice: fieldValue must be a JSON object whose
                        // status is a ConsentUserState name, and the result id becomes
                        // consentApiId.
                        localConsentList.forEach { item ->
                            profileFieldsApiResponse.data.results.forEach { consents ->
                                if (consents.fieldName == item.consentId) {
                                    val userConsentApiResponse =
                                        JSONObject(consents.fieldValue).getString("status")
                                    item.userChoice = ConsentUserState.valueOf(userConsentApiResponse)
                                    item.consentApiId = consents.id.toString()
                                }
                            }
                        }
                        consentList.complete(localConsentList)
                    }
                }
            } else {
                consentList.complete(localConsentList)
            }
        }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is not turned into a partial result.
            throw e
        } catch (e: Exception) {
            // The handler completes the deferred with the partial list, so the flow below still
            // has a value to emit.
            coroutineExceptionHandler.handleException(currentCoroutineContext(), e)
        }

        return flow { emit(consentList.await()) }
    }

    companion object {
        private const val TAG = "GetUserConsentUseCase"
    }
}
