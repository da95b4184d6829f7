/*
 * Wraps three ConsentRepository calls so each runs on Dispatchers.IO, letting main-thread callers
 * clear, read or save consent without blocking.
 */
package com.talvario.drivewell.features.userConsent.domain

import com.talvario.drivewell.features.userConsent.data.model.LocalConsentListItem
import com.talvario.drivewell.features.userConsent.data.repository.ConsentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConsentDataStoreUseCase(private val userConsentRepository: ConsentRepository) {

    suspend fun clearConsentData() {
        withContext(Dispatchers.IO) {
            userConsentRepository.clearConsentData()
        }
    }

    /**
     * Returns the repository's stored consent string unchanged, so a null passes straight through.
     */
    suspend fun getUserPreferredConsent(): String? =
        withContext(Dispatchers.IO) {
            userConsentRepository.getUserConsentFromDataStoreBeforeAuth()
        }

    /**
     * Null entries in the list are forwarded as given.
     */
    suspend fun saveUserConsent(userConsentList: List<LocalConsentListItem?>) {
        withContext(Dispatchers.IO) {
            userConsentRepository.saveUserConsentToDataStoreBeforeAuth(userConsentList)
        }
    }

}
