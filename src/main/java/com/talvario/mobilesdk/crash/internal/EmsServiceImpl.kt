/*
 * Files an EMS roadside request with the repository, then refreshes crash state. If the request
 * throws, the refresh is skipped and the exception reaches the caller.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.roadside.EmsService
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType

internal class EmsServiceImpl(
    private val crashManager: CrashManager,
    private val repository: RoadsideServiceRepository,
) : EmsService {

    override suspend fun requestEms(description: String, location: Map<String, Any>) {
        repository.requestService(RoadsideServiceType.EMS, description, location)
        crashManager.refresh()
    }
}
