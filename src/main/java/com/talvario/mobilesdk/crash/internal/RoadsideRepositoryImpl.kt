/*
 * Serves roadside assistance data from local DAO flows and refreshes it from a remote service API.
 * Read methods map stored rows to API models on the default dispatcher. Refresh methods fetch from
 * the service and hand the mapped result to a DAO. Requesting a service checks the session,
 * confirms the type is in the currently stored list, then calls one of two remote endpoints.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.error.RoadsideServiceNotAvailableError
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceRequest
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class RoadsideRepositoryImpl(
    private val roadsideService: RoadsideServiceApi,
    private val roadsideDao: RoadsideDao,
    private val roadsideForCrashDao: RoadsideServiceDao,
    private val roadsideServiceRequestDao: RoadsideServiceRequestDao,
    private val idProvider: CmtIdProvider,
    private val dispatchers: Dispatchers,
) : RoadsideServiceRepository {

    /**
     * A non-empty crashId reads the per-crash DAO query, while null or "" falls back to the
     * general list. distinctUntilChanged drops repeated equal lists, so collectors only see
     * changes.
     */
    override fun availableServices(crashId: String?): Flow<List<RoadsideServiceType>> {
        if (!crashId.isNullOrEmpty()) {
            return roadsideForCrashDao.getServicesForCrash(crashId)
                .distinctUntilChanged()
                .map { list -> list.map { it.toRoadsideServiceType() } }
                .flowOn(dispatchers.default)
        }
        return roadsideDao.getAvailableServices()
            .distinctUntilChanged()
            .map { list -> list.map { RoadsideModelMapper.toServiceType(it) } }
            .flowOn(dispatchers.default)
    }

    override fun getRequests(): Flow<List<RoadsideServiceRequest>> =
        roadsideServiceRequestDao.observeAll()
            .distinctUntilChanged()
            .map { list -> list.map { RoadsideModelMapper.toRequest(it) } }
            .flowOn(dispatchers.default)

    override suspend fun refreshAvailableServices() {
        withContext(dispatchers.default) {
            // Only the first emitted session info is taken and passed to requireSessionInfo, so
            // the fetch and store below run only if that call returns normally.
            val sessionInfo = idProvider.sessionInfo.first()
            idProvider.requireSessionInfo(sessionInfo)
            val response = roadsideService.getServices()
            roadsideDao.replaceAllAvailableService(RoadsideModelMapper.toAvailableEntities(response.services))
        }
    }

    override suspend fun refreshRequests() {
        withContext(dispatchers.default) {
            val sessionInfo = idProvider.sessionInfo.first()
            idProvider.requireSessionInfo(sessionInfo)

            val response = roadsideService.getServiceRequests()
            roadsideServiceRequestDao.replaceAll(response.requests.map { RoadsideModelMapper.toRequestEntity(it) })
        }
    }

    override suspend fun requestService(type: RoadsideServiceType, crashId: String?, extras: Map<String, Any?>) {
        withContext(dispatchers.default) {
            val sessionInfo = idProvider.sessionInfo.first()
            idProvider.requireSessionInfo(sessionInfo)

            // Only services currently offered (for the crash, if given) may be requested
            val available = availableServices(crashId).first()
            // The check reads stored data, so it reflects the last refresh rather than the
            // server's current offer.
            if (type !in available) {
                throw RoadsideServiceNotAvailableError(type)
            }

            if (!crashId.isNullOrEmpty()) {
                // The type is sent by its enum name, and each extra value goes through toString,
                // so mapOf("note" to null, "count" to 2) is sent as "null" and "2".
                roadsideService.requestServiceWithCrashPrediction(type.name, crashId, extras.mapValues { it.value.toString() })
            } else {
                roadsideService.requestService(type.name, extras.mapValues { it.value.toString() })
            }
        }
    }
}
