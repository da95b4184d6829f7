package com.talvario.mobilesdk.crash.api.roadside

/** Requests emergency medical services for a crash; extras are passed on with the request. */
interface EmsService {
    suspend fun requestEms(crashId: String, extras: Map<String, Any>)
}
