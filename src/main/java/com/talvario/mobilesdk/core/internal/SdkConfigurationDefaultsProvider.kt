package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * Dagger factory that provides the SDK configuration defaults from the [CmtCoreConfiguration] binding as an
 * injectable `Map<String, Any>`.
 */
public class SdkConfigurationDefaultsProvider(
    private val configurationProvider: Provider<CmtCoreConfiguration>,
) : Factory<Map<String, Any>> {

    /**
     * Both accessors call the provider on every call instead of caching the map.
     */
    override fun get(): Map<String, Any> = readDefaults(configurationProvider.get())

    public fun getDefaults(): Map<String, Any> = readDefaults(configurationProvider.get())

    public companion object {
        @JvmStatic
        fun create(
            configurationProvider: Provider<CmtCoreConfiguration>,
        ): SdkConfigurationDefaultsProvider = SdkConfigurationDefaultsProvider(configurationProvider)

        /**
         * Reads the defaults through [SdkConfigurationFactory.Companion] and rejects a null result.
         */
        @JvmStatic
        fun readDefaults(configuration: CmtCoreConfiguration): Map<String, Any> {
            // Throws if sdkDefaults yields null, because Dagger requires provided values to be
            // non-null.
            return Preconditions.checkNotNullFromProvides(SdkConfigurationFactory.sdkDefaults(configuration))
        }
    }
}
