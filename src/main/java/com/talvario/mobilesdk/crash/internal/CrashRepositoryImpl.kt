/*
 * Keeps crashes in local DAO tables and exposes them as flows, while refresh pulls accidents from
 * the crash-assist service and writes them back. getCrashes maps rows to public Crash objects
 * sorted newest first. observeCrashes maps the same rows to InternalCrash. Both flows re-emit when
 * the DAO data changes, so calling refresh updates every collector through the shared tables.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.mobilesdk.crash.internal.database.model.CrashEntity
import com.talvario.mobilesdk.crash.internal.database.model.RoadsideServiceForCrashEntity
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import java.util.UUID

internal class CrashRepositoryImpl(
    private val crashAssistService: CrashAssistApi,
    private val crashDao: CrashDao,
    private val roadsideForCrashDao: RoadsideServiceDao,
    private val idProvider: CmtIdProvider,
    private val dispatchers: Dispatchers
) : CrashDataSource {

    /**
     * distinctUntilChanged drops repeated identical id lists, and flowOn moves the mapping and
     * sorting onto the default dispatcher.
     */
    override fun getCrashes(): Flow<List<Crash>> =
        crashDao.observeIds()
            .distinctUntilChanged()
            .map { it.map(CrashEntity::toCrash).sortedWith(CrashTimeComparator()) }
            .flowOn(dispatchers.default)


    override suspend fun refresh() {
        withContext(dispatchers.default) {
            // Suspends until sessionInfo emits once and hands that value to requireSessionInfo
            // before any network request is made.
            idProvider.requireSessionInfo(idProvider.sessionInfo.first())
            // A new random UUID string is generated for every call.
            crashAssistService.getAccidents(UUID.randomUUID().toString()).apply {
                crashDao.insertAll(accidents.map {
                    it.toEntity()
                })

                // Services from all accidents are gathered into one list, each tagged with its
                // accident's crashNotificationId; an accident whose services is null adds nothing.
                val roadsideServices = mutableListOf<RoadsideServiceForCrashEntity>()
                accidents.forEach { accident ->
                    accident.services?.let {
                        roadsideServices.addAll(it.toEntities(accident.crashNotificationId))
                    }
                }
                // Called once with the combined list, even when it is empty.
                roadsideForCrashDao.replaceAll(roadsideServices)
            }
        }
    }

    override fun observeCrashes(): Flow<List<InternalCrash>> =
        crashDao.observeAll()
            .distinctUntilChanged()
            .map { it.map(CrashEntity::toCrashInfo) }
            .flowOn(dispatchers.default)


    /**
     * Returns null when findById finds no row for crashId.
     */
    override suspend fun saveCrash(crashId: String) =
        crashDao.findById(crashId)?.toCrashInfo()

    /**
     * This comparator sorts Crashes by time from latest to earliest.
     */
    private class CrashTimeComparator : Comparator<Crash> {
        // Arguments are swapped to reverse the order: with times 5 and 9, compare(5, 9) is
        // positive, so the crash at 9 sorts first.
        override fun compare(o1: Crash, o2: Crash): Int = compareValues(o2.time, o1.time)
    }
}
