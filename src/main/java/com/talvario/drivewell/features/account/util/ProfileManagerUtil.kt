package com.talvario.drivewell.features.account.util

import com.talvario.drivewell.features.account.data.service.ProfileManager
import com.talvario.sdk.CLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Returns whether the user has supplied a phone number if and only if the user profile from the server is available
 */
fun ProfileManager.hasMobileIfProfileAvailable(
    otherwise: Boolean = false
): Flow<Boolean> =
    (profileAvailable as Flow<Boolean>)
        .catch { e ->
            CLog.e("ProfileManagerUtil", "hasMobileIfProfileAvailable: ", e)
        }.flatMapLatest {
            // When the profile is unavailable this emits otherwise. Each new availability value
            // cancels the previous inner flow. An upstream error is logged and ends the flow.
            if (it) hasMobile as Flow<Boolean> else flowOf(otherwise)
        }
