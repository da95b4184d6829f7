/*
 * Exposes the merged SDK configuration as one shared flow that layers defaults, remote values and
 * local overrides.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.tminternal.config.SdkConfigurationOverrides
import com.talvario.mobilesdk.internalcoreapi.tminternal.config.SdkConfiguration
import com.talvario.mobilesdk.util.tminternal.di.qualifier.Global
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

class EffectiveSdkConfiguration(
    private val sdkConfigurationDefaults: ConfigValueSource,
    sdkRemoteConfigurationRepository: AuthTokenSource,
    sdkConfigurationOverrides: SdkConfigurationOverrides,
    @Global scope: CoroutineScope
) : SdkConfiguration {

    /**
     * Map plus keeps the right-hand value on a key clash, so with defaults {a=1}, remote {a=2} and
     * overrides {} the result is {a=2}, and an override would beat both. Defaults are read once,
     * combine waits until every source has emitted, and Eagerly with replay 1 collects from
     * construction and hands the latest map to each new subscriber.
     */
    override val effectiveConfig: Flow<Map<String, Any>> =
        combine(
            flow { emit(sdkConfigurationDefaults.getValues()) },
            sdkRemoteConfigurationRepository.observeState() as Flow<Map<String, Any>>,
            sdkConfigurationOverrides.overrides as Flow<Map<String, Any>>,
        ) { defaultValues, remoteValues, overrideValues ->
            defaultValues + remoteValues + overrideValues
        }
            .distinctUntilChanged()
            .shareIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                replay = 1
            )
}
