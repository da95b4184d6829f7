/*
 * Runs the emergency contact server calls for the current user and keeps a local cache of the
 * contact list in step with their results. Each public method starts the request at once on the IO
 * dispatcher in its own new CoroutineScope. It collects the service flow, turns any thrown error
 * into an ApiV1 error result, and writes the contact list to the cache on success. It then
 * completes a CompletableDeferred that the returned flow awaits. The request therefore runs when
 * the method is called, not when the returned flow is collected.
 */
package com.talvario.drivewell.features.crashAssist.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.common.util.asApiV1ErrorDomain
import com.talvario.drivewell.features.account.util.userIDAsString
import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager
import com.talvario.drivewell.features.crashAssist.data.model.Contact
import com.talvario.drivewell.features.crashAssist.data.model.ECFApiResponse
import com.talvario.drivewell.features.crashAssist.data.model.ECFRemoveContactBody
import com.talvario.drivewell.features.crashAssist.data.service.EmergencyContactsService
import com.talvario.drivewell.features.crashAssist.util.asECFSaveContactBodyDomain
import com.talvario.sdk.UserManager
import dagger.Lazy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class EmergencyContactsUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val contactDataStoreManager: CrashAssistDataStoreManager,
    private val emergencyContactsService: EmergencyContactsService,
    private val userManager: Lazy<UserManager>,
) {

    companion object {
        private const val USER_ID_Q_PARAM_KEY = "short_user_id"
        private const val BASE_EC_URL = "/api/v1/emergency_contacts/"
    }

    /**
     * Writes to the cache only when both the response data and its emergencyContacts list are
     * non-null, so a success with either missing leaves the old cache as it was.
     */
    private suspend fun saveAllContactsInCache(success: CommonResult.Success<ECFApiResponse?>) {
        success.data?.run {
            emergencyContacts?.let {
                contactDataStoreManager.saveAllContacts(
                    it
                )
            }
        }
    }

    /**
     * Returns cached contacts first and the server result second, so a screen can show local data
     * while the request is still running.
     */
    suspend fun getAllContacts(forceRefresh: Boolean = false): Flow<CommonResult<ECFApiResponse?, ServerErrorResponse.ApiV1>> {
        val deferred =
            CompletableDeferred<CommonResult<ECFApiResponse?, ServerErrorResponse.ApiV1>>()

        // This scope is not tied to the caller, so cancelling or never collecting the returned
        // flow does not stop the request or the cache write.
        CoroutineScope(dispatcherProvider.io).launch {
            // The user ID is sent as a query parameter here, while the remove call puts it in the
            // path instead.
            val queryParams = mapOf(Pair(USER_ID_Q_PARAM_KEY, userManager.get().userIDAsString()))

            emergencyContactsService.getAllContacts(BASE_EC_URL, queryParams, forceRefresh)
                .catch { cause ->
                    emit(cause.asApiV1ErrorDomain())
                }
                .collect {
                    // The cache is saved before the deferred completes, so by the time the server
                    // result is emitted, a fresh read of the cache already holds the new list.
                    if (it is CommonResult.Success) {
                        saveAllContactsInCache(it)
                    }
                    // complete only accepts the first value, so any later emissions from the
                    // service flow do not change what callers receive.
                    deferred.complete(it)
                }
        }

        // Each collection reads the cache again but awaits the same deferred, so a second
        // collector gets the same server result without a new request.
        return flow {
            // Emit all local contacts.
            ECFApiResponse(
                userId = userManager.get().userID,
                emergencyContacts = contactDataStoreManager.getAllContacts()
            ).run {
                emit(CommonResult.Success(this))
            }

            // Emit from server.
            emit(deferred.await())
        }
    }

    suspend fun removeContactByNumber(contactNumber: String): Flow<CommonResult<ECFApiResponse?, ServerErrorResponse.ApiV1>> {
        val deferred =
            CompletableDeferred<CommonResult<ECFApiResponse?, ServerErrorResponse.ApiV1>>()

        CoroutineScope(dispatcherProvider.io).launch {
            // For a user ID string of 42, this builds /api/v1/emergency_contacts/42/.
            val url = "${BASE_EC_URL}${userManager.get().userIDAsString()}/"
            val body = ECFRemoveContactBody(mobile = contactNumber)
            // The catch comes before collect, so an exception from the service flow is emitted as
            // an error result instead of ending the coroutine.
            emergencyContactsService.removeContactByNumber(url, body).run {
                catch { cause ->
                    emit(cause.asApiV1ErrorDomain())
                }.collect {
                    if (it is CommonResult.Success) {
                        saveAllContactsInCache(it)
                    }
                    deferred.complete(it)
                }
            }
        }

        // Emits exactly one value and suspends until the remove request has produced its first
        // result.
        return flow {
            emit(deferred.await())
        }
    }

    suspend fun saveEmergencyContact(contact: Contact): Flow<CommonResult<ECFApiResponse?, ServerErrorResponse.ApiV1>> {
        val deferred =
            CompletableDeferred<CommonResult<ECFApiResponse?, ServerErrorResponse.ApiV1>>()

        CoroutineScope(dispatcherProvider.io).launch {
            // The body is built from the user ID as it is, not the string form used for the URLs
            // in the other calls.
            val bodyMapper = contact.asECFSaveContactBodyDomain(userManager.get().userID)

            emergencyContactsService.saveEmergencyContact(
                BASE_EC_URL,
                body = bodyMapper
            )
                .catch { cause ->
                    emit(cause.asApiV1ErrorDomain())
                }
                .collect {
                    if (it is CommonResult.Success) {
                        saveAllContactsInCache(it)
                    }
                    deferred.complete(it)
                }
        }

        return flow {
            // Like removal, this emits one result, and on success the cache already holds the list
            // the server returned.
            emit(deferred.await())
        }
    }

}
