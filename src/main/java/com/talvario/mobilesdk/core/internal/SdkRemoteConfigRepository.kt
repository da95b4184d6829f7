/*
 * Refreshes SDK configuration overrides from the server and stores them. refresh() picks the
 * authenticated or plain client from the current auth state and builds ConfigApi. It reads the
 * stored overrides to get the value sent first to fetchConfig, then replaces the overrides with
 * the response. observeState exposes that same stored flow, so observers see each refresh's
 * result.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import kotlinx.coroutines.flow.first
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal class SdkRemoteConfigRepository(
    private val sdkConfigurationDao: ConfigOverridesStore,
    private val retrofitBuilder: Retrofit.Builder,
    private val authenticationManager: AuthenticationManager,
    @RuntimeMarker private val authenticatedOkHttpClient: OkHttpClient,
    @InternalMarker private val unauthenticatedOkHttpClient: OkHttpClient,
    private val buildInfo: BuildInfo,
) : AuthTokenSource {
    // Logged-in users get the authenticated client, everyone else the plain one.
    private suspend fun createConfigurationApi(): ConfigApi {
        val okHttpClient = when (authenticationManager.state.first()) {
            is AuthenticationState.LoggedIn -> authenticatedOkHttpClient
            else -> unauthenticatedOkHttpClient
        }
        // Retrofit.Builder.client changes the injected builder itself, so the most recently chosen
        // client stays set on it.
        return retrofitBuilder
            .client(okHttpClient)
            .build()
            .create(ConfigApi::class.java)
    }

    override suspend fun refresh() {
        LogIt.i(LOG_TAG, "Refreshing.")
        val configurationApi = createConfigurationApi()
        // first() suspends until the store emits at least once.
        val overrides = sdkConfigurationDao.overrides.first() as Map<String, Any?>
        // The value must be a Number, otherwise the cast throws. Fractions are truncated, for
        // example 3.0 gives 3 and is sent as "3".
        val deviceId = (ConfigVersionDefinition.accessorFor(overrides).value as Number).toInt()
        val configuration = configurationApi.fetchConfig(
            deviceId.toString(),
            buildInfo.model,
            buildInfo.osVersion,
            buildInfo.manufacturer,
        )
        // The fetched configuration replaces the stored overrides, which then reach observeState
        // subscribers.
        sdkConfigurationDao.setOverrides(configuration)
    }

    override fun observeState() = sdkConfigurationDao.overrides

    companion object {
        const val LOG_TAG = "SdkRemoteConfigurationRepository"
    }
}
