package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.internalcoreapi.tminternal.config.SdkConfiguration

/**
 * Creates a [ConfigSource] for the SDK.
 */
public abstract class SdkConfigurationFactory {

    /**
     * Create a [ConfigSource] based on the provided [configInput].
     */
    abstract fun create(configInput: EffectiveSdkConfiguration): SdkConfiguration

    public companion object {
        /**
         * Returns the SDK configuration defaults of [config].
         */
        @ClassMarker
        public fun sdkDefaults(config: CmtCoreConfiguration): Map<String, Any> {
            // Returns the map held by [config] as is; nothing is merged, filtered or copied here.
            return config.sdkConfigurationDefaults
        }
    }
}
