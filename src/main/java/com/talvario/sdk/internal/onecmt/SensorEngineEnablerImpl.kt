/*
 * Keeps the sensor engine's enabled flag in step with login state for as long as the given scope
 * stays active.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class SensorEngineEnablerImpl(
    val authenticationManager: AuthenticationManager,
    private val sensorEngineExt: SensorEngineExt
) : SensorEngineEnabler {
    override fun runIn(scope: CoroutineScope) {
        // States are reduced to logged in or not, and distinctUntilChanged drops repeats, so
        // moving between two non-LoggedIn states calls enableSensorEngine only once; each runIn
        // call starts another collector.
        authenticationManager.state.map {  authenticationState ->
            authenticationState is AuthenticationState.LoggedIn
        }.distinctUntilChanged().onEach { isLoggedIn ->
                sensorEngineExt.enableSensorEngine(isLoggedIn)
        }.launchIn(scope)

    }
}
