package com.talvario.mobilesdk.crash.api

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.crash.tminternal.TmInternalApi

/**
 * The crash module's managers, taken from the component that TmInternalApi.initialize built.
 * Each call throws IllegalStateException while the crash module is not initialized.
 */
object CmtCrash {

    @JvmStatic
    fun getCrashManager(): CrashManager = TmInternalApi.initializedCrash.crashManager

    @get:JvmName("crashManager")
    val crashManager: CrashManager get() = getCrashManager()

    @JvmStatic
    fun getCrashSettingsManager(): CrashSettingsManager = TmInternalApi.initializedCrash.crashSettingsManager

    @JvmStatic
    fun getCrashTriageManager(): CrashTriageManager = TmInternalApi.initializedCrash.crashTriageManager

    @JvmStatic
    fun getRoadsideServiceManager(): RoadsideServiceManager = TmInternalApi.initializedCrash.roadsideServiceManager
}
