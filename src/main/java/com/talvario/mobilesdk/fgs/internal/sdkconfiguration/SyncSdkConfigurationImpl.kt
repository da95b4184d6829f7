package com.talvario.mobilesdk.fgs.internal.sdkconfiguration

import com.talvario.mobilesdk.fgs.tminternal.CmtFgsSdkConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** Collects the configuration in [scope] from the start; empty (all defaults) until the first value. */
internal class SyncSdkConfigurationImpl(
    scope: CoroutineScope,
    sdkConfiguration: CmtFgsSdkConfiguration,
) : SyncSdkConfiguration {
    override val effectiveConfig: StateFlow<Map<String, Any?>> =
        sdkConfiguration.effectiveConfig.stateIn(scope, SharingStarted.Eagerly, emptyMap())
}
