package app.sensor

import android.content.SharedPreferences
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import kotlinx.coroutines.flow.map

internal class TickUploadTrigger(
    private val idProvider: SensorEngineIdProvider,
    private val tickFileUploadFacade: UploadScheduler4,
    private val prefs: SharedPreferences
) : SuspendStarter {

    /**
     * collect suspends for as long as sessionInfo keeps emitting; each session id that passes
     * through j_2.u stops tick scheduling and sets the stored trip count to 0.
     */
    override suspend fun start() {
        kotlinx.coroutines.flow.j_2.u(
            idProvider.sessionInfo
                .map { it.sessionId }
        )
            .collect { resetTickUploads() }
    }

    private suspend fun resetTickUploads() {
        tickFileUploadFacade.stopScheduling()
        SensorUtils2.saveSessionTripCount(prefs, 0)
    }
}
