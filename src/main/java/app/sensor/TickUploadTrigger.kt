package app.sensor

import android.content.SharedPreferences
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SessionInfo
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class TickUploadTrigger(
    private val idProvider: SensorEngineIdProvider,
    private val tickFileUploadFacade: TickFileUploadFacade,
    private val prefs: SharedPreferences
) : SuspendStarter {

    /**
     * collect suspends for as long as sessionInfo keeps emitting; each session id that passes
     * through distinctUntilChanged stops tick scheduling and sets the stored trip count to 0.
     */
    override suspend fun start() {
        (
            idProvider.sessionInfo
                .map { (it as SessionInfo?)?.driverId }
        ).distinctUntilChanged()
            .collect { resetTickUploads() }
    }

    private suspend fun resetTickUploads() {
        tickFileUploadFacade.stopScheduling()
        SensorUtils2.saveSessionTripCount(prefs, 0)
    }
}
