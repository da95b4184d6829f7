/*
 * Keeps the foreground service requirement in step with GPS requesting: for as long as run is
 * collecting, each change in whether requests are active is passed to CmtFgsManager.setRequired.
 */
package com.talvario.mobilesdk.drivedetector.internal.fgs

import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager
import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest

internal class FgsControllerImpl @Inject constructor(
    private val gpsRequester: GpsRequester,
    private val cmtFgsManager: CmtFgsManager
) : FgsController {

    override suspend fun run() {
        gpsRequester.isRequestingActive().collectLatest(cmtFgsManager::setRequired)
    }
}
