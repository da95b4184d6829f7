/*
 * Adapts a roadside service repository to the public manager interface. Available services per
 * crash pass through from the repository. Requests are regrouped into a map keyed by service type,
 * so a later request of the same type replaces an earlier one. Both refresh calls are forwarded
 * unchanged.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceRequest
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class CrashRoadsideServiceManager(
    override val services: RoadsideServices,
    private val repository: RoadsideServiceRepository,
) : RoadsideServiceManager {

    /**
     * Delegates with the given crash id; no mapping is applied to the repository's flow.
     */
    override fun availableServices(crashId: String) = repository.availableServices(crashId) as Flow<List<RoadsideServiceType>?>

    // The repository keeps the request list; the manager hands it out by service type.
    override val requests: Flow<Map<RoadsideServiceType, RoadsideServiceRequest>?>
        get() = (repository.requests as Flow<List<RoadsideServiceRequest>>).map { list -> list.associateBy { it.serviceType } }

    override suspend fun refreshAvailableServices() {
        repository.refreshAvailableServices()
    }

    override suspend fun refreshRequests() {
        repository.refreshRequests()
    }
}
