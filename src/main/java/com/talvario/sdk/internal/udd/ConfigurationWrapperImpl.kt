package com.talvario.sdk.internal.udd

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsSdkConfiguration
import com.talvario.sdk.internal.config.SdkConfiguration

/**
 * Wrapper around [SdkConfiguration] to provide the [CmtDriveDetectorSdkConfiguration] and [CmtFgsSdkConfiguration] interfaces
 * to the UDD SDK.
 */
class ConfigurationWrapperImpl(
    private val sdkConfiguration: SdkConfiguration
) : CmtDriveDetectorSdkConfiguration, CmtFgsSdkConfiguration {
    /**
     * Delegates on every access instead of caching, so both UDD interfaces read whatever the
     * wrapped configuration currently holds.
     */
    override val effectiveConfig
        get() = sdkConfiguration.effectiveConfig
}
