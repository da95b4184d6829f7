package com.talvario.sdk.internal.crash

import com.talvario.mobilesdk.crash.tminternal.CmtCrashConfiguration
import com.talvario.mobilesdk.crash.tminternal.TmInternalApi

/**
 * Initialises the crash module with the given configuration and returns its internal API.
 */
interface CmtCrashFactory {
    fun initCrash(cmtCrashConfiguration: CmtCrashConfiguration): TmInternalApi
}
