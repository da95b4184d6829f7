/*
 * Joins the app version, the platform and the SDK version into one slash-separated string, which
 * is built once and then returned on every getVersion call.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.tminternal.sdkversion.SdkVersions

internal class CombinedVersionProvider(
    private val configuration: CmtCoreConfiguration,
    @ComponentMarker private val sdkVersionName: String,
    private val packageInfo: IdentifierProvider,
    private val sdkVersions: SdkVersions
) : VersionProvider {

    override fun getVersion(): String = lazyVersion

    /**
     * Built lazily on first access, so later changes to the configuration or to the version map
     * are not seen.
     */
    private val lazyVersion: String by lazy {
        return@lazy buildString {
            append(configuration.applicationVersion ?: packageInfo.identifier)
            append("/android/")
            // With no "c-sdk" entry, applicationVersion "2.1" and sdkVersionName "5.0" give
            // "2.1/android/5.0".
            append(sdkVersions.sdkVersions[SDK_NAME_KEY] ?: sdkVersionName)
        }
    }

    private companion object {
        /** SDK identifier key in {@link SdkVersions#getSdkVersions()} */
        @Deprecated("This is related to TM SDK versioning schema and will be removed.")
        const val SDK_NAME_KEY = "c-sdk"
    }
}
