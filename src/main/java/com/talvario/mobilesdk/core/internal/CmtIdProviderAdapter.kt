/*
 * Adapts authentication state to the CmtIdProvider interface. Each state emitted by
 * AuthenticationManager becomes a session info pairing the logged-in user id with the device id
 * from AppInfoManager. requireSessionInfo hands its argument straight to the SessionInfoValidator.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtSessionInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class CmtIdProviderAdapter(
    private val authenticationManager: AuthenticationManager,
    private val appInfoManager: AppInfoManager,
    private val sessionInfoRequirer: SessionInfoValidator,
) : CmtIdProvider {
    override fun getSessionInfo(): Flow<CmtSessionInfo?> {
        // Every emission is mapped, not filtered, so a non-LoggedIn state reaches collectors as
        // null. The device id is looked up again for each LoggedIn emission.
        return authenticationManager.getState().map { toCmtSessionInfo(it) }
    }

    override fun requireSessionInfo(info: CmtSessionInfo): CmtSessionInfo {
        return sessionInfoRequirer.requireSessionInfo(info)
    }

    // Only a logged-in state carries a session; the device id comes from the app info.
    private suspend fun toCmtSessionInfo(state: AuthenticationState): CmtSessionInfo? {
        return (state as? AuthenticationState.LoggedIn)?.let {
            CmtSessionInfo(appInfoManager.deviceId(), it.userId)
        }
    }
}
