package com.talvario.sdk.internal.crash.settings

import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings

/**
 * Gives the crash settings source: the crash module's, or a local one when Crash Assist is off.
 */
internal interface InternalCrashSettingsFactory {
    fun create(): InternalCrashSettings
}
