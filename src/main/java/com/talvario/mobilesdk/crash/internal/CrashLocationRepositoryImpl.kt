/*
 * Sends a crash's location to the crash-assist service. reportLocation runs on the default
 * dispatcher, waits for the first session info and then uploads the coordinates under the crash's
 * correlation and crash ids.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.model.LatLng
import com.talvario.mobilesdk.crash.internal.network.crashassist.model.LatLngApiModel
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.util.UUID

internal class CrashLocationRepositoryImpl(
    private val crashAssistService: CrashAssistApi,
    private val idProvider: CmtIdProvider,
    private val dispatchers: Dispatchers
) : CrashLocationReporter {
    override suspend fun reportLocation(internalCrash: InternalCrash, latLng: LatLng) {
        withContext(dispatchers.default) {
            // Suspends until the first session info is emitted and passes it to
            // requireSessionInfo, discarding the result. Any exception thrown here ends the call
            // before the upload.
            idProvider.getSessionInfo().first().let { idProvider.requireSessionInfo(it) }
            // A crash without correlationId gets a new random UUID on every call, so repeated
            // uploads share no id.
            val correlationId = internalCrash.correlationId ?: UUID.randomUUID().toString()
            // Copies the coordinates into the API model in latitude, longitude order.
            crashAssistService.updateAccident(
                correlationId,
                internalCrash.crashId,
                LatLngApiModel(latLng.latitude, latLng.longitude)
            )
        }
    }

}
