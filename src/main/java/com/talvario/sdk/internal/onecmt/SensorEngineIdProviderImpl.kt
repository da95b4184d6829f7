/*
 * Supplies the sensor engine with identity data taken from the authentication state and app info.
 * The session flow maps each authentication state to a device and driver id pair, or to null when
 * no user is logged in.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SessionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SensorEngineIdProviderImpl(
    private val authenticationManager: AuthenticationManager,
    private val appInfoManager: AppInfoManager,
) : SensorEngineIdProvider {

    /**
     * Only a LoggedIn state yields a SessionInfo, and every other state becomes null through the
     * safe cast. The device id is read again on each mapped state.
     */
    private suspend fun toSessionInfo(state: AuthenticationState): SessionInfo? =
        (state as? AuthenticationState.LoggedIn)
            ?.let { loggedIn ->
                SessionInfo(
                    deviceId = appInfoManager.deviceId(),
                    driverId = loggedIn.userId,
                )
            }

    /**
     * Emits once per authentication state, so logging out turns the stream to null.
     */
    override fun getSessionInfo(): Flow<SessionInfo?> =
        authenticationManager.state.map { toSessionInfo(it) }

    override suspend fun installId() = appInfoManager.installId()
}
