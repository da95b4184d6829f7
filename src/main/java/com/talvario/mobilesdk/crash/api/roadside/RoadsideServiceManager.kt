package com.talvario.mobilesdk.crash.api.roadside

import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceRequest
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType
import kotlinx.coroutines.flow.Flow

/** Roadside services available for a crash, the requests made, and the services to request them. */
interface RoadsideServiceManager {
    val services: RoadsideServices

    val requests: Flow<Map<RoadsideServiceType, RoadsideServiceRequest>?>

    fun availableServices(crashId: String): Flow<List<RoadsideServiceType>?>

    suspend fun refreshAvailableServices()

    suspend fun refreshRequests()
}
