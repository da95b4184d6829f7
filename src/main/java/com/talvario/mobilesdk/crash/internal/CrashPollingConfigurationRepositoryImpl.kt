/*
 * Stores crash polling configuration. Reads come from the DAO as a flow keyed by state. refresh
 * pulls mobile settings from the API and writes their polling configurations into the same DAO.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.database.model.CrashPollingConfigurationEntity
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

internal class CrashPollingConfigurationRepositoryImpl(
    private val crashPollingDao: CrashPollingConfigurationDao,
    private val crashSettingsService: CrashSettingsApi,
    private val dispatchers: Dispatchers,
) : CrashPollingRepository {

    /**
     * distinctUntilChanged drops repeats of an equal value. flowOn moves the upstream DAO flow
     * onto the default dispatcher.
     */
    override fun observeConfiguration(state: String, ): Flow<CrashPollingConfigurationEntity?> =
        crashPollingDao.observeConfigurations(state)
            .distinctUntilChanged()
            .flowOn(dispatchers.default)

    /**
     * If getMobileSettings throws, the exception reaches the caller and insertAll is never called.
     * Otherwise each API model is converted by toEntity, seconds to milliseconds, before it is
     * inserted.
     */
    override suspend fun refresh() {
        val config = crashSettingsService.getMobileSettings()
        crashPollingDao.insertAll(config.crashPollingConfigurations.map { it.toEntity() })
    }
}
