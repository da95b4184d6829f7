/*
 * Defines how consent strings saved before and after authentication are stored. It also gives a
 * lazily built, process-wide instance that every caller shares.
 */
package com.talvario.drivewell.features.userConsent.data.local

import android.content.Context

interface UserConsentDataStoreManager {

    suspend fun saveUserConsentPreferencesBeforeAuth(userPreference: String)

    suspend fun saveUserConsentPreferencesAfterAuth(userPreference: String)

    suspend fun getUserConsentPreferenceBeforeAuth(): String

    suspend fun getUserConsentPreferenceAfterAuth(): String

    suspend fun clearUserConsentData()

    companion object {
        private var INSTANCE: UserConsentDataStoreManager? = null

        @JvmStatic
        fun get(context: Context): UserConsentDataStoreManager =
            synchronized(this) {
                // The first caller's context is kept; any context passed later is ignored once the
                // instance exists.
                INSTANCE ?: UserConsentDataStoreManagerImpl(context).also { INSTANCE = it }
            }
    }
}
