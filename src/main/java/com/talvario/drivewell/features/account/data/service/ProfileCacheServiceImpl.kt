package com.talvario.drivewell.features.account.data.service

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import com.talvario.drivewell.common.data.model.CmtProfile
import com.talvario.drivewell.common.di.AppUserPreferences
import com.talvario.drivewell.common.di.qualifier.SharingScope
import com.talvario.drivewell.common.util.getJson
import com.talvario.drivewell.util.replaceSingleQuotes
import com.talvario.sdk.CLog
import com.talvario.sdk.UserManager

import dagger.Lazy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException

/**
 * This class caches the CmtProfile into DataStore.
 * It can be used to clear the cached data or to get or set cache data.
 **/
class ProfileCacheServiceImpl(
    private val userManager: Lazy<UserManager>,
    @AppUserPreferences private val appPreferences: DataStore<Preferences>,
    @SharingScope private val scope: CoroutineScope,
) : ProfileCacheService {

    // Remove the cached profile data
    override fun clearProfile() {
        // Fire-and-forget on the sharing scope, so the key may still be present when this returns.
        scope.launch {
            appPreferences.edit { preferences ->
                preferences.remove(profileCacheKey)
            }
        }
    }

    // Fetch the cached profile data
    override fun fetchProfile(): Flow<CmtProfile?> = appPreferences.data.map { preferences ->

        // Decode profile JSON string
        val profile = preferences[profileCacheKey]?.let { loginResponseJson ->
            try {
                // An empty stored string maps to null but is not cleared.
                if (loginResponseJson.isNotEmpty()) {
                    getJson().decodeFromString(
                        CmtProfile.serializer(),
                        loginResponseJson.replaceSingleQuotes()
                    )
                } else {
                    null
                }
            } catch (e: Exception) {
                CLog.e("SerializationError", "Unable to decode json string: $loginResponseJson", e)
                // Clear the cache if we've got a decoding error
                if (e is SerializationException || e is IllegalArgumentException) {
                    // Launched, not awaited: the removal makes the data flow emit again, and that
                    // emission maps to null. Other exception types return null but keep the stored
                    // string.
                    clearProfile()
                }
                null
            }
        }

        // If there is profile only then continue else return null
        profile?.let {
            // Only use the cached profile if it belongs to the current user, otherwise clear it
            if (it.shortUserId == userManager.get().userID) {
                it
            } else {
                // A profile cached for a different user ID is removed, and the resulting emission
                // yields null.
                clearProfile()
                null
            }
        }

    }

    // Save provided profile data
    override fun saveProfile(profile: CmtProfile) {
        scope.launch {
            try {
                appPreferences.edit { preferences ->
                    // Encode profile data JSON string
                    val profileJson = try {
                        // Returning null on encode failure lets the edit finish with the stored
                        // profile unchanged.
                        getJson().encodeToString(CmtProfile.serializer(), profile)
                    } catch (e: Exception) {
                        CLog.e("SerializationError", "Unable to encode data to json string: $profile", e)
                        null
                    }

                    // Update only if profile data is changed
                    if (profileJson != null) {
                        // The stored value is left untouched when the encoded JSON equals it.
                        if (profileJson != preferences[profileCacheKey]) {
                            preferences[profileCacheKey] = profileJson
                        }
                    }
                }
            } catch (e: Exception) {
                // DataStore write failures are logged rather than thrown into the sharing scope.
                CLog.e(TAG, "Error while updating profile in preference data store: $profile", e)
            }
        }
    }

    companion object {

        private val TAG = "ProfileCacheServiceImpl"

        // Key for caching User's profile
        private val profileCacheKey = stringPreferencesKey("CMT_USER_PROFILE_CACHE_KEY")
    }
}
