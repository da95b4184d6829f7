package com.talvario.drivewell.data.service

import kotlinx.coroutines.flow.Flow

interface CrashManager {
    suspend fun refreshAvailableServices()
    suspend fun refreshAssistEnabled()
    fun getCrashes(): Flow<List<Crash>>
    fun getCrashAssistEnabled(): Flow<Boolean>
    fun availableServices(serviceType: String): Flow<Boolean>
    suspend fun setCrashAssistEnabled(enabled: Boolean)
    /**
     * service, data and callback all default to null, so callers pass only what they need.
     */
    suspend fun requestEms(service: String? = null, data: Map<String?, Any?>? = null, callback: kotlin.jvm.functions.Function3<*, *, *>? = null)
    suspend fun requestTow(service: String? = null, data: Map<String?, Any?>? = null, callback: kotlin.jvm.functions.Function3<*, *, *>? = null)
    suspend fun confirmCrash(crashId: String, confirmed: Boolean, callback: kotlin.jvm.functions.Function3<*, *, *>? = null)
    suspend fun requestHelp(crashId: String, help: Boolean, callback: kotlin.jvm.functions.Function3<*, *, *>? = null)
    /**
     * Called on every lifecycle resume by CrashListRefresherServiceImpl.
     */
    fun refreshCrashes()

}
