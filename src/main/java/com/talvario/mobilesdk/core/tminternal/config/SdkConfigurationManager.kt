package com.talvario.mobilesdk.core.tminternal.config

import com.talvario.mobilesdk.internalcoreapi.tminternal.config.SdkConfiguration

/**
 * The SDK configuration together with its refresher and the overrides that apply on top of it.
 */
interface SdkConfigurationManager {
    val configuration: SdkConfiguration
    val refresher: SdkConfigurationRefresher
    val overrides: SdkConfigurationOverrides
}
