package com.talvario.mobilesdk.crash.api.roadside.model

/** A roadside service request made for a crash (crashId null when tied to no crash). */
data class RoadsideServiceRequest(
    val id: String,
    val serviceType: RoadsideServiceType,
    val crashId: String?,
    val extras: Map<String, Any?>,
)
