/*
 * Wraps a roadside service manager with API logging. Flows are wrapped with logged under their
 * member name, and the refresh calls run inside slogged. The services object is passed through the
 * supplied servicesLogger function.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLogger
import com.talvario.mobilesdk.internalcoreapi.tminternal.util.logged
import com.talvario.mobilesdk.internalcoreapi.tminternal.util.slogged
import com.talvario.mobilesdk.util.tminternal.util.getSafeString

internal class RoadsideServiceManagerLogger(
    private val delegate: RoadsideServiceManager,
    private val servicesLogger: (RoadsideServices) -> RoadsideServices,
    private val apiLogger: CmtApiLogger,
) : RoadsideServiceManager {

    /**
     * The crash id is logged through getSafeString rather than raw.
     */
    override fun availableServices(crashId: String) = delegate.availableServices(crashId).logged(
        apiLogger,
        "availableServices",
        mapOf("crashId" to crashId.getSafeString()),
    )

    /**
     * Because this is a getter, each read of requests wraps the delegate's current flow again.
     */
    override val requests get() = delegate.requests.logged(apiLogger, "requests")

    /**
     * servicesLogger runs on every read, not once at construction.
     */
    override val services: RoadsideServices
        get() = servicesLogger(delegate.services)

    override suspend fun refreshAvailableServices(): Unit =
        slogged(
            apiLogger,
            "refreshAvailableServices",
        ) { delegate.refreshAvailableServices() }

    override suspend fun refreshRequests(): Unit =
        slogged(
            apiLogger,
            "refreshRequests",
        ) { delegate.refreshRequests() }
}
