package com.talvario.sdk.internal.crash

import com.talvario.mobilesdk.crash.tminternal.CmtCrashConfiguration

/**
 * Builds the configuration the crash module is initialised with.
 */
interface CmtCrashConfigurationFactory {
    fun create(): CmtCrashConfiguration
}
