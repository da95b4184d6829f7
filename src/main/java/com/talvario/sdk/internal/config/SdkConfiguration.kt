package com.talvario.sdk.internal.config

import kotlinx.coroutines.flow.Flow

/**
 * The SDK's effective configuration: the user settings merged with the server's config.
 */
interface SdkConfiguration {
    val effectiveConfig: Flow<Map<String, Any>>
}
