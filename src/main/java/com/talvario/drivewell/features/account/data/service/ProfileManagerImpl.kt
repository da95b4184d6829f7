/*
 * Holds the current user profile in state flows and fills them from three sources: a live fetch
 * through the user manager, the SDK account cache and the app's own profile cache. refreshProfile
 * starts the chain; when that fetch fails or yields null, loadProfileFromCache reads the SDK cache
 * if the bus flag is set, and otherwise the app cache. An SDK miss also falls back to the app
 * cache. Profiles from the user manager or the SDK are saved to the app cache, while ones read
 * back from it are not. The derived flows skip null and map the stored profile to tag and mobile
 * values.
 */
package com.talvario.drivewell.features.account.data.service

import com.talvario.drivewell.common.data.model.CmtProfile
import com.talvario.drivewell.common.di.qualifier.SharingScope
import com.talvario.drivewell.common.util.toCmtProfileDomain
import com.talvario.drivewell.features.account.util.profileAsFlow
import com.talvario.sdk.CLog
import com.talvario.sdk.Model
import com.talvario.sdk.UserManager
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ProfileManagerImpl(
    private val userManager: Lazy<UserManager>,
    private val modelProvider: Lazy<Model>,
    private val profileCacheService: ProfileCacheService,
    @SharingScope private val scope: CoroutineScope
) : ProfileManager {

    /**
     * Tracks whether the bus is registered with the SDK.
     * When this is true, the cached profile is loaded from the SDK instead of the app cache.
     */
    private val _mIsBusRegistered = MutableStateFlow(false)

    private val _profile = MutableStateFlow<CmtProfile?>(null)
    override fun getProfile(): Flow<CmtProfile?> = _profile

    private val _profileAvailable = MutableStateFlow(false)
    override fun getProfileAvailable(): Flow<Boolean> = _profileAvailable

    /**
     * Because of filterNotNull, this flow and the other derived flows stay silent after
     * resetProfile until a new profile is set.
     */
    override fun isTagUser(): Flow<Boolean> = _profile
        .filterNotNull()
        .map {
            // A null tagUser counts as false.
            it.tagUser == true
        }

    override fun getHasMobile(): Flow<Boolean> =
        _profile.filterNotNull().map {
            // A blank number such as "  " counts as no mobile, the same as null.
            !it.mobile.isNullOrBlank()
        }

    override fun getMobileNumber(): Flow<String?> = _profile.filterNotNull().map { it.mobile }
    /**
     * Null here means no profile is loaded yet, as opposed to a loaded profile without a mobile.
     */
    override fun getHasMobileSync(): Boolean? = _profile.value?.let { !it.mobile.isNullOrBlank() }

    companion object {
        private const val TAG = "ProfileManagerImpl"
    }

    private var appCacheJob: Job? = null

    private fun loadProfileFromAppCache() {
        // Cancelling the previous app-cache job leaves one collector of this cache at a time.
        appCacheJob?.cancel()
        appCacheJob = scope.launch {
            profileCacheService.fetchProfile()
                .catch { throwable ->
                    CLog.e(TAG, "loadProfileFromAppCache: ", throwable)
                    // Turning the error into null sends it down the no-profile branch, so
                    // availability drops to false instead of the collection failing.
                    emit(null)
                }
                .collect {
                    if (it != null) {
                        // The profile came from the app cache, so it is not written back to it.
                        setProfile(it, save = false)
                    } else {
                        _profileAvailable.value = false
                    }
                }
        }
    }

    private fun loadProfileFromCache() =
        if (_mIsBusRegistered.value) {
            loadProfileFromSDKCache()
        } else {
            loadProfileFromAppCache()
        }

    private fun loadProfileFromSDKCache() {
        scope.launch {
            modelProvider.get().accountManager.profileAsFlow()
                .catch { throwable ->
                    CLog.e(TAG, "loadProfileFromSDKCache: ", throwable)
                    emit(null)
                }
                .collect {
                    if (it != null) {
                        setProfile(it.toCmtProfileDomain(), save = true)
                    } else {
                        // An SDK miss or error falls back to the app cache.
                        loadProfileFromAppCache()
                    }
                }
        }
    }

    private fun setProfile(profile: CmtProfile, save: Boolean) {
        // The profile is set before availability turns true, so an observer reacting to
        // availability finds it already present.
        _profile.value = profile
        if (save) {
            profileCacheService.saveProfile(profile)
        }
        _profileAvailable.value = true
    }

    override fun refreshProfile() {
        scope.launch {
            userManager.get()
                .profileAsFlow()
                .catch { throwable ->
                    CLog.e(TAG, "refreshProfile: ", throwable)
                    emit(null)
                }
                .collect {
                    if (it != null) {
                        setProfile(it.toCmtProfileDomain(), save = true)
                    } else {
                        // A failed or empty fetch falls back to whichever cache the bus flag
                        // selects.
                        loadProfileFromCache()
                    }
                }
        }
    }

    override suspend fun resetProfile() {
        // Memory state is cleared before the stored profile.
        _profile.emit(null)
        _profileAvailable.value = false
        profileCacheService.clearProfile()
    }

    override fun setBusRegistered(setBusRegistered: Boolean) {
        _mIsBusRegistered.value = setBusRegistered
    }
}
