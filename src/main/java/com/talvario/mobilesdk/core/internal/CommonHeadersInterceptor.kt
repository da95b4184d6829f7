/*
 * Adds four headers to each request passing through this OkHttp interceptor: API key, device id,
 * version and locale. It then hands the rebuilt request on down the chain.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

internal class CommonHeadersInterceptor(
    private val coreConfiguration: CmtCoreConfiguration,
    private val appInfoManager: AppInfoManager,
    private val versionInfo: VersionProvider,
    private val localeInfo: DefaultValueSource,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain):Response {
        val request = chain.request()
        // runBlocking bridges the suspending deviceId lookup into the synchronous intercept call,
        // blocking the calling network thread once per request.
        val deviceId = runBlocking(EmptyCoroutineContext) { appInfoManager.deviceId() }
        val newRequest = request.newBuilder().apply {
            addHeader("X-Cmt-Api-Key", coreConfiguration.apiKey)
            addHeader("X-Cmt-Deviceid", deviceId)
            addHeader("X-Cmt-Version", versionInfo.version)
            addHeader("X-Cmt-Locale", localeInfo.default)
        }.build()
        return chain.proceed(newRequest)
    }
}
