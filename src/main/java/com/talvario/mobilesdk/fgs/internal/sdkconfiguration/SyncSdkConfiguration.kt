package com.talvario.mobilesdk.fgs.internal.sdkconfiguration

import kotlinx.coroutines.flow.StateFlow

/** The SDK configuration held as a current value, for callers that can't suspend. */
internal interface SyncSdkConfiguration {
    val effectiveConfig: StateFlow<Map<String, Any?>>
}
