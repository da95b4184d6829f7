/*
 * Declares the crash-assist operations: flows of crashes, enabled state and available services per
 * crash, suspend refresh and update calls, and per-crash requests that report success or an error
 * through an optional callback.
 */
package com.talvario.drivewell.data.service

import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType
import kotlinx.coroutines.flow.Flow

interface CrashManager {
    suspend fun refreshAvailableServices()
    suspend fun refreshAssistEnabled()
    val crashes: Flow<List<Crash>>
    val crashAssistEnabled: Flow<Boolean>
    /**
     * The list is nullable, so null is a separate value from an empty list of services for a
     * crashId.
     */
    fun availableServices(crashId: String): Flow<List<RoadsideServiceType>?>
    suspend fun setCrashAssistEnabled(enabled: Boolean)
    /**
     * extras default to none and onComplete to null, so callers pass only what they need.
     */
    suspend fun requestEms(crashId: String, extras: Map<String, Any> = emptyMap(), onComplete: ((Boolean, Throwable?) -> Unit)? = null)
    suspend fun requestTow(crashId: String, extras: Map<String, Any> = emptyMap(), onComplete: ((Boolean, Throwable?) -> Unit)? = null)
    suspend fun confirmCrash(crashId: String, confirmed: Boolean, onComplete: ((Boolean, Throwable?) -> Unit)? = null)
    suspend fun requestHelp(crashId: String, help: Boolean, onComplete: ((Boolean, Throwable?) -> Unit)? = null)
    /**
     * This is the only refresh call that is not a suspend function, so non-suspending code can
     * call it.
     */
    fun refreshCrashes()

}
