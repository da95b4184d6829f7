/*
 * Watches the authentication state and, on every emission that is a LoggedOut state, wipes local
 * data in a fixed order: the pass-through requester's HTTP cache, the OkHttp cache, the injected
 * shared preferences and the phone-only Wi-Fi suppressor. runIn starts a collector in the caller's
 * scope, and it stops only when that scope is cancelled.
 */
package com.talvario.sdk.internal.datareset

import android.content.SharedPreferences
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.sdk.CLog
import com.talvario.sdk.OkHttpClientCacheClearer
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.internal.di.SpSharedPreferences
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DrivewellLogoutDataResetImpl(
    private val authenticationManager: AuthenticationManager,
    private val passThruRequester: PassThruRequester,
    @SpSharedPreferences private val sharedPrefs: SharedPreferences,
    private val okHttpClientCacheClearer: OkHttpClientCacheClearer,
    private val phoneOnlyWiFiSuppressor: PhoneOnlyWiFiSuppressor,
) : LogoutDataReset {

    /**
     * Catches any Throwable and only logs it, so a failing cache clear neither ends the collector
     * nor skips the reset steps that follow.
     */
    private fun clearPassThruHttpCache() {
        try {
            passThruRequester.clearHttpCache()
            CLog.v(TAG, "PassThruRequester cleared HttpCache")
        } catch (e: Throwable) {
            CLog.e(TAG, "deauthorize: failed to clear PassThru HTTP cache", e)
        }
    }

    /**
     * Same contract as clearPassThruHttpCache: failures are logged, and the later steps still run.
     */
    private fun clearOkHttpCache() {
        try {
            okHttpClientCacheClearer.clearCache()
            CLog.v(TAG, "Cleared OkHttp cache")
        } catch (e: Throwable) {
            CLog.e(TAG, "deauthorize: failed to clear OkHttp cache", e)
        }
    }

    /**
     * apply() commits to disk asynchronously, but readers of this SharedPreferences instance see
     * the empty map as soon as apply() returns.
     */
    private fun clearSharedPreferences() {
        sharedPrefs.edit()
            .clear()
            .apply()
        CLog.i(TAG, "deauthorize: shared preferences cleared")
    }

    override fun runIn(scope: CoroutineScope) {
        // Every LoggedOut emission runs the whole reset again, so repeated logouts repeat it; all
        // other states pass by with no effect.
        authenticationManager.state
            .filter { it is AuthenticationState.LoggedOut }
            .onEach {
                clearPassThruHttpCache()
                clearOkHttpCache()
                clearSharedPreferences()
                phoneOnlyWiFiSuppressor.clear()
            }
            .launchIn(scope)
    }

    companion object {
        private const val TAG = "DrivewellLogoutDataResetImpl"
    }
}
