/*
 * Decides the foreground service action by combining four flows: the config's serviceOptimization
 * flag, the recording state, geofence events and wakeup results. Each combination becomes an
 * action, and repeated actions are dropped. Delayed actions are held for five minutes before they
 * reach the service manager. run suspends while this flow is collected; STOP_IF_ALREADY_STARTED is
 * sent when collection starts and STOP when it ends.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.ForegroundServiceAction
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class WakeupForegroundServiceController(
    private val sdkConfiguration: SensorEngineSdkConfiguration,
    private val recordingManager: SensorStateSource,
    private val wakeupGeofencePlanter: Collector,
    private val serviceManager: ServiceControl,
    private val wakeupManager: ActivityListener,
    private val accountManager: AccountManager?,
    private val buildMaster: BuildInfo ,
    private val manifestInfo: ServiceInfoLookup
) : SuspendAction3 {

    override suspend fun run(){
        val sdkConfig = sdkConfiguration.getEffectiveConfig().map(
            (SdkConfig::serviceOptimization)
        )

        val hiddenRecordingEnabled =
            recordingManager.observeState("ForegroundServiceController")
                .map { it.isEnabled }

        val userGeofenceActive = wakeupGeofencePlanter.getEvents().mapNotNull {
            // Events are dropped, not turned into false, unless location is available and an
            // account is linked; a null accountManager counts as not linked.
            if (hasLocation() && accountManager?.isAccountLinked() == true) it.enter else null
        }
            .onStart { emit(false) }

        val planner = combine(
            sdkConfig,
            hiddenRecordingEnabled,
            userGeofenceActive,
            wakeupManager.observeWakeups().mapNotNull { it }
        ) { configEnabled, recordingActive, geofenceActive, runSucceeded ->
            when {
                !configEnabled -> ForegroundServiceAction.STOP
                !recordingActive -> ForegroundServiceAction.STOP_DELAYED
                geofenceActive -> ForegroundServiceAction.START
                !runSucceeded -> ForegroundServiceAction.START_DELAYED
                else -> ForegroundServiceAction.STOP_DELAYED
            }
        }.distinctUntilChanged()
            .debounce { it ->
                // Delayed actions wait before they take effect
                if (it == ForegroundServiceAction.STOP_DELAYED || it == ForegroundServiceAction.START_DELAYED) {
                    5.minutes.inWholeMilliseconds
                } else {
                    0L
                }
            }.distinctUntilChanged()
            .onStart {
                updateForegroundService(ForegroundServiceAction.STOP_IF_ALREADY_STARTED)
            }.onCompletion {
                updateForegroundService(ForegroundServiceAction.STOP)
            }

        planner.collect { it -> updateForegroundService(it) }

    }

    private fun updateForegroundService(action: ForegroundServiceAction) {
        try {
            SharedLogger.debug(
                WakeupForegroundServiceController::class.java.simpleName,
                "updateForegroundService",
                mapOf("action" to action.name)
            )
            // Only START and STOP change setEnabled; every other action, including both delayed
            // ones and STOP_IF_ALREADY_STARTED, calls start().
            when (action) {
                ForegroundServiceAction.START -> serviceManager.setEnabled(true)
                ForegroundServiceAction.STOP -> serviceManager.setEnabled(false)
                else ->
                    serviceManager.start()
            }
        } catch (throwable: Throwable) {
            SharedLogger.error(
                WakeupForegroundServiceController::class.java.simpleName,
                "updateForegroundService failed",
                throwable = throwable
            )
        }
    }
}
