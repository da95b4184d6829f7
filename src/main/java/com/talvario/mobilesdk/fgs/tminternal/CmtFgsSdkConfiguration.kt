package com.talvario.mobilesdk.fgs.tminternal

import kotlinx.coroutines.flow.Flow

/** The SDK's remote configuration as the foreground-service SDK reads it ("fgs.*" keys). */
interface CmtFgsSdkConfiguration {
    val effectiveConfig: Flow<Map<String, Any?>>
}
