/*
 * Keeps crash-detection settings in a local DAO and takes the account-level flag from a remote
 * settings API. refresh reads the current session, passes it to requireSessionInfo, fetches driver
 * settings and stores their eligibility as the account flag. enableDevice stores the device flag,
 * and getCrashDetectionStatus observes both.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.network.crashsettings.model.CrashSettingsApiModel
import com.talvario.mobilesdk.crash.tminternal.settings.model.InternalCrashDetectionStatus
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class CrashSettingsRepositoryImpl(
    private val crashSettingsDao: CrashSettingsDao,
    private val crashSettingsService: CrashSettingsApi,
    private val idProvider: CmtIdProvider,
    private val dispatchers: Dispatchers
) : CrashSettingsRepository {


    override suspend fun enableDevice(enabled: Boolean) {
        crashSettingsDao.updateEnabledForDevice(enabled)
    }

    override fun getCrashDetectionStatus(): Flow<InternalCrashDetectionStatus> {
        // Repeated equal DAO values are dropped before mapping, and a null row yields a status
        // whose two flags are both null.
        return crashSettingsDao.get().distinctUntilChanged().map {
            InternalCrashDetectionStatus(
                it?.isEnabledForAccount, it?.isEnabledForDevice
            )
        }.flowOn(
            dispatchers.default
        )
    }

    override suspend fun refresh() {

        // first takes just the current session value rather than collecting the flow.
        val sessionInfo = idProvider.getSessionInfo().first()
        idProvider.requireSessionInfo(sessionInfo)


        val settings: CrashSettingsApiModel = crashSettingsService.getDriverSettings()

        // Only the account flag is written here, so the device flag set by enableDevice is left as
        // it was.
        crashSettingsDao.updateEnabledForAccount(settings.isDriverCrashEligible)

    }


}
