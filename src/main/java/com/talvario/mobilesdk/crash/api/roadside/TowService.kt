package com.talvario.mobilesdk.crash.api.roadside

/** Requests a tow for a crash; extras are passed on to the backend with the request. */
interface TowService {
    suspend fun requestTow(crashId: String, extras: Map<String, Any>)
}
