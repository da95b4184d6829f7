package com.talvario.sdk.internal.eligibility

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

/**
 * Recording is permitted only when logged in and either UBI or crash eligible. For example, logged
 * in, UBI false and crash true gives true; logged out always gives false.
 */
internal class RecordingEligibilityRepositoryImpl(
    authenticationManager: AuthenticationManager,
    ubi: UbiEligibilityRepository,
    crash: InternalCrashSettings,
    scope: CoroutineScope,
) : RecordingEligibilityRepository {
    /**
     * @see com.talvario.mobilesdk.core.api.auth.AuthenticationManager.state
     */
    private val recordingPermitted = combine(
        authenticationManager.state.map { it is AuthenticationState.LoggedIn },
        // if the app is an UBI it will represent it's eligibility into this value:
        ubi.isUserEligible(),
        // if the app is an crash it will represent it's eligibility into this value:
        crash.internalCrashDetectionStatus.map { it.isEligible() },
    ) { isLogged, ubiIsEligible, crashIsEligible ->
        isLogged && (ubiIsEligible || crashIsEligible)
    }.distinctUntilChanged().shareIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        replay = 1
    )

    /**
     * Nothing is emitted until all three sources have emitted once. Replay 1 hands late collectors
     * the latest value at once, and repeats are dropped.
     */
    override fun isRecordingPermitted(): Flow<Boolean> = recordingPermitted
}
