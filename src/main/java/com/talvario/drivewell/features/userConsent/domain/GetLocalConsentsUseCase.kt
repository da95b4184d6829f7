/*
 * Loads the locally stored consent list on the IO dispatcher and returns it as a flow that emits
 * that list once. A non-cancellation exception from the repository is logged and replaced by an
 * empty list, so collectors get an empty result instead of an error.
 */
package com.talvario.drivewell.features.userConsent.domain

import com.talvario.drivewell.features.userConsent.data.model.LocalConsentListItem
import com.talvario.drivewell.features.userConsent.data.repository.ConsentRepository
import com.talvario.sdk.CLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Use case for retrieving the list of user consents that are stored locally
 */
class GetLocalConsentsUseCase(
    private val userConsentRepository: ConsentRepository
) {
    suspend operator fun invoke(): Flow<List<LocalConsentListItem>> {
        // The result is awaited from this deferred, so the load runs here before the flow is
        // returned, and the flow only emits the stored value.
        val consentList = CompletableDeferred<List<LocalConsentListItem>>()

        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            CLog.e(TAG, "Unable to get local consents $throwable")
            consentList.complete(emptyList())
        }

        withContext(Dispatchers.IO + coroutineExceptionHandler) {
            try {
                consentList.complete(userConsentRepository.getConsentsLocal())
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a cancelled caller is not turned into an empty
                // result.
                throw e
            } catch (e: Exception) {
                // The handler is called directly here; it logs the failure and completes the
                // deferred with an empty list.
                coroutineExceptionHandler.handleException(coroutineContext, e)
            }
        }
        return flow { emit(consentList.await()) }
    }

    companion object {
        private const val TAG = "GetLocalConsentsUseCase"
    }
}
