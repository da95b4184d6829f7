/*
 * Sends a batch of heartbeat records to the heartbeat API as a single JSON array, tagged with the
 * device id of the current session. The API comes through a dagger Lazy, so it is only created by
 * the first write.
 */
package app.sensor

import com.google.gson.Gson
import com.dratetec.mobilesdk.sensorengine.internal.MissingDeviceIdException
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SessionInfo
import kotlinx.coroutines.flow.first
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal class SessionEventPoster(
    private val apiProvider: dagger.Lazy<HeartbeatApi>,
    private val idProvider: SensorEngineIdProvider,
    private val gson: Gson,
) : HeartbeatSink {

    override suspend fun write(events: List<HeartbeatData>) {
        // Uses only the first session info emitted. A null session or a null device id throws
        // MissingDeviceIdException before anything is serialized or sent.
        val deviceId = (idProvider.getSessionInfo().first() as SessionInfo?)?.deviceId ?: throw MissingDeviceIdException()

        val jsonData = gson.toJson(events)
        val mediaType = "application/json".toMediaType()
        val jsonBody = jsonData.toRequestBody(mediaType)

        apiProvider.get().sendHeartbeat("application/json", deviceId, jsonBody)
    }
}
