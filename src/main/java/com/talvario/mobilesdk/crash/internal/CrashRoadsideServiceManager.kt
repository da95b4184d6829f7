package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices

/**
 * Every call goes to the repository, except `services`, which is supplied at construction and
 * never read from the repository.
 */
internal class CrashRoadsideServiceManager(
    override val services: RoadsideServices,
    private val repository: RoadsideServiceRepository,
) : RoadsideServiceManager {

    override fun availableServices(crashId: String) = repository.availableServices(crashId)

    override val requests get() = repository.requests

    override suspend fun refreshAvailableServices() {
        repository.refreshAvailableServices()
    }

    override suspend fun refreshRequests() {
        repository.refreshRequests()
    }
}
