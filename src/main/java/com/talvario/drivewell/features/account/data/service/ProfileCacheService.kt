package com.talvario.drivewell.features.account.data.service

import com.talvario.drivewell.common.data.model.CmtProfile
import kotlinx.coroutines.flow.Flow

/**
 * The app's own cache of the user's CmtProfile (ProfileCacheServiceImpl keeps it in DataStore).
 */
interface ProfileCacheService {
    /** Removes the cached profile. */
    fun clearProfile()

    /** The cached profile of the current user, or null when none is cached. */
    fun fetchProfile(): Flow<CmtProfile?>

    /** Stores the profile, replacing the cached one. */
    fun saveProfile(profile: CmtProfile)
}
