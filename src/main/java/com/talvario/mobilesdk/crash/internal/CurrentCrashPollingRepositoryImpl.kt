package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.util.tminternal.util.Clocks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

internal class CurrentCrashPollingRepositoryImpl(
    private val currentCrashPollingDao: PollingConfigDao,
    private val clocks: Clocks
) : CrashEventSource {
    /**
     * Emits null when no stored config is still within its polling period.
     */
    override fun observeEvents(): Flow<CurrentCrashPollingDataModel?> {
        // Expiry is checked only when the DAO emits; a config running out of time alone triggers
        // no new value.
        return currentCrashPollingDao.observePollingConfigs().map {
            val validConfigs = it.filter { config ->
                // skip crashes whose polling period (update time plus maxTimeInMillis) has already passed
                config.accidentStateUpdatedAt.plus(config.maxTimeInMillis, ChronoUnit.MILLIS).isAfter(ZonedDateTime.now(clocks.utc))
            }
            // if more than one crash is still being polled, the one with the shortest interval is used
            validConfigs.minByOrNull { config -> config.intervalInMillis }
        }.distinctUntilChanged()
    }
}
