/*
 * Keeps the three constructor arguments and returns them from the CmtCore getters, so each getter
 * yields the same instance every time.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.CmtCore
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import okhttp3.OkHttpClient

/**
 * The core's public API: its app info manager, HTTP client and authentication manager.
 */
internal class CmtCoreImpl(
    private val appInfoManager: AppInfoManager,
    private val okHttpClient: OkHttpClient,
    private val authenticationManager: AuthenticationManager,
) : CmtCore {
    /**
     * Returns the injected client reference itself, so callers share its configuration.
     */
    override fun getOkHttpClient(): OkHttpClient = okHttpClient

    override fun getAppInfo(): AppInfoManager = appInfoManager

    override fun getAuthenticationManager(): AuthenticationManager = authenticationManager
}
