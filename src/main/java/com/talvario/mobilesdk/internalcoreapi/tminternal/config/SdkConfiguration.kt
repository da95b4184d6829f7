package com.talvario.mobilesdk.internalcoreapi.tminternal.config

import kotlinx.coroutines.flow.Flow

/**
 * The SDK's configuration as seen by its features.
 */
interface SdkConfiguration {
    /**
     * Provides a flow of the effective configuration, keyed by setting name.
     */
    val effectiveConfig: Flow<Map<String, Any>>
}
