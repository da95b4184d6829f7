/*
 * Keeps the user profile in step with sign-in state and app resumes. run launches two coroutines
 * in the injected scope and returns without waiting for them. One reacts to auth changes by
 * refreshing the profile on login and resetting it on logout. The other handles each ON_RESUME
 * event from the main dispatcher by checking the stored profile.
 */
package com.talvario.drivewell.features.account.data.service

import androidx.lifecycle.Lifecycle
import com.talvario.drivewell.common.di.qualifier.ApplicationLifecycle
import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.common.util.eventsAsFlowFiltered
import com.talvario.drivewell.features.account.di.qualifier.UserProfileScope
import com.talvario.drivewell.features.account.util.runOnAuthStateChange
import com.talvario.sdk.CLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class UserProfileServiceImpl (
    private val authenticationManager: AuthenticationManager,
    private val profileManager: ProfileManager,
    private val dispatcherProvider: DispatcherProvider,
    @ApplicationLifecycle private val lifecycle: Lifecycle,
    @UserProfileScope private val scope: CoroutineScope
) : AppService {

    companion object {
        internal const val TAG = "UserProfileServiceImpl"
    }


    override suspend fun run() {

        // Refresh profile when user logs in
        // Clear profile when user logs out
        scope.launch {
            authenticationManager.runOnAuthStateChange(
                loggedIn = { profileManager.refreshProfile() },
                loggedOut = { profileManager.resetProfile() }
            )
        }

        scope.launch {
            lifecycle.eventsAsFlowFiltered(
                main = dispatcherProvider.main,
                Lifecycle.Event.ON_RESUME
            ).collect {

                // first() takes only the current value, so each resume does a single read instead
                // of staying subscribed to profile changes.
                val userProfile = profileManager.getProfile().first()
                CLog.i(TAG, "Will refresh profile if null: $userProfile")
                // The elvis branch runs only when no profile is stored; an existing profile is
                // left untouched on resume.
                userProfile ?: profileManager.refreshProfile()
            }
        }
    }

}
