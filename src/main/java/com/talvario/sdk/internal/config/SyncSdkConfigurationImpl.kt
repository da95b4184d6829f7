package com.talvario.sdk.internal.config

import com.talvario.sdk.internal.di.GlobalScope

import kotlin.collections.b0_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.x0_2

class SyncSdkConfigurationImpl(@GlobalScope scope: CoroutineScope, sdkConfiguration: SdkConfiguration) : SyncSdkConfiguration {
    /**
     * The StateFlow keeps the latest configuration so callers can read it without suspending.
     */
    override val effectiveConfig = sdkConfiguration.effectiveConfig.stateIn(scope, x0_2.a, b0_2.I())
}
