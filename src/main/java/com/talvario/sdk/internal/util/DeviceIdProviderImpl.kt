/*
 * Fetches the device id once, blocking on AppInfoManager's suspend call, and serves the cached
 * value afterwards.
 */
package com.talvario.sdk.internal.util

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import javax.inject.Provider
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking

internal class DeviceIdProviderImpl(
    private val appInfoManager: Provider<AppInfoManager>,
) : DeviceIdProvider {

    /**
     * Default lazy is synchronized, so concurrent first reads wait for a single fetch.
     */
    private val deviceIdLazy: String by lazy {
        runBlocking(EmptyCoroutineContext) {
            appInfoManager.get().deviceId()
        }
    }

    override val deviceId: String
        get() = deviceIdLazy

}
