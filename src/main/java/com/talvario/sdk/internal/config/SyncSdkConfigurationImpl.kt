/*
 * Exposes the asynchronous effective-config flow as a StateFlow whose current value can be read
 * synchronously.
 */
package com.talvario.sdk.internal.config

import com.talvario.sdk.internal.di.GlobalScope

import kotlinx.coroutines.flow.SharingStarted

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn


class SyncSdkConfigurationImpl(@GlobalScope scope: CoroutineScope, sdkConfiguration: SdkConfiguration) : SyncSdkConfiguration {
    /**
     * Collection starts at once in the injected scope, and readers see an empty map until the
     * source first emits.
     */
    private val effectiveConfig = sdkConfiguration.effectiveConfig.stateIn(scope, SharingStarted.Eagerly, emptyMap())

    override fun getEffectiveConfig(): StateFlow<Map<String, Any>> = effectiveConfig
}
