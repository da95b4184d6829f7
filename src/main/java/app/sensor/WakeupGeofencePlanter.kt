/*
 * Keeps a pair of wakeup exit geofences registered with Play services geofencing and publishes
 * their status. run first restores the persisted planted flag into stateFlow, then handles each
 * value of eventFlow: false plants geofences around the last known location, true removes them,
 * and a newer value cancels any attempt still in progress. Each attempt is rerun under the
 * configured retry policy. Success updates both the stored flag and stateFlow, which getEvents
 * exposes without its initial null. start, stop and triggerReplant only reset the published status
 * to Planting.
 */
package app.sensor

import android.app.PendingIntent
import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import app.sensor.SensorFilterUtils.handleCancellation
import com.dratetec.mobilesdk.sensorengine.internal.GeofenceCancelLogger
import com.dratetec.mobilesdk.sensorengine.internal.GeofencePendingIntentFactory
import com.dratetec.mobilesdk.sensorengine.internal.GeofenceRetryCancelLogger
import app.sensor.WakeupGeofenceEvent
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

internal class WakeupGeofencePlanter(
    internal val context: Context,
    private val geofencingClient: GeofencingClient,
    private val locationManagerWrapper: SensorDataRepository,
    private val recordingManager: SensorStateSource,
    private val permissionRequester: PermissionRefresher,
    private val dispatcherProvider: EngineDispatcherProvider,
    private val preferences: SharedPreferences,
    private val lockHolder: FallbackHandler,
    private val sdkConfiguration: SensorEngineSdkConfiguration,
    private val stateHolder: SampleRateConfiguration,
) : Collector, StartStopControl {
    /**
     * With replay of 1, a collector that starts late still receives the most recent plant or
     * remove request.
     */
    private val eventFlow = MutableSharedFlow<Boolean>(replay = 1)
    /**
     * Stays null until restoreState runs, so getEvents subscribers see nothing before run begins.
     */
    private val stateFlow = MutableStateFlow<WakeupGeofenceEvent?>(null)

    override fun getEvents(): Flow<Any> = stateFlow.asStateFlow().filterNotNull()

    /**
     * Built on first use and then reused, so adding and removing geofences both go through the
     * same PendingIntent.
     */
    private val pendingIntent: PendingIntent by lazy(GeofencePendingIntentFactory(this))

    override fun start() {
        SharedLogger.d(
            WakeupGeofencePlanter::class.java.simpleName,
            "Geofence broken",
            emptyMap(),
            null,
        )
        // Only the published status changes here; nothing is planted until a value reaches
        // eventFlow.
        triggerReplant()
    }

    override fun stop() {
        SharedLogger.d(
            WakeupGeofencePlanter::class.java.simpleName,
            "Boot completed",
            emptyMap(),
            null,
        )
        // Like start, this only marks the status as Planting.
        triggerReplant()
    }

    override suspend fun run() {
        withContext(dispatcherProvider.unconfinedDispatcher) {
            // The stored status is published before collection starts, so subscribers get a value
            // even if no request ever arrives.
            restoreState()
            eventFlow.collectLatest {
                // The value is inverted: for example, false gives plantFlag true and plants, while
                // true removes. collectLatest cancels the running attempt when a newer value
                // arrives.
                runPlanterFlow(!it)
            }
        }
    }

    private fun restoreState() {
        val isPlanted =
            synchronized(FallbackHandler.lock) {
                // A missing key reads as false, so a fresh install restores Planting rather than
                // Planted.
                preferences.getBoolean("wakeup_geofence_planted", false)
            }
        val status =
            if (isPlanted) {
                WakeupGeofenceEvent.Planted
            } else {
                WakeupGeofenceEvent.Planting
            }
        stateFlow.value = status
        SharedLogger.d(
            WakeupGeofencePlanter::class.java.simpleName,
            "restored",
            mapOf("status" to status.toString()),
            null,
        )
    }

    fun triggerReplant() {
        SharedLogger.d(
            WakeupGeofencePlanter::class.java.simpleName,
            "triggerReplant",
            emptyMap(),
            null,
        )
        stateFlow.value = WakeupGeofenceEvent.Planting
    }

    // Retries the planter with the configured retry policy; a final failure is only logged.
    private suspend fun runPlanterFlow(plantFlag: Boolean) {
        try {
            // retryWhen collects this flow again on each retry, so every retry repeats the whole
            // attempt, including the permission wait and the location lookup. collect() only
            // drives the flow.
            flow {
                emit(runPlanterCommon(plantFlag))
            }.retryWhen(stateHolder.retryPolicy)
                .collect()
        } catch (throwable: Throwable) {
            // The throwable goes to handleCancellation with a retry cancel logger before the final
            // failure is logged.
            handleCancellation(throwable, GeofenceRetryCancelLogger(this))
            SharedLogger.wtf(
                javaClass.simpleName,
                "Geofence planter gave up",
                emptyMap(),
                throwable,
            )
        }
    }

    private suspend fun runPlanterCommon(plantFlag: Boolean) {
        try {
            if (plantFlag) {
                waitForPermissions()
                coroutineScope {
                    val currentLoc = SensorUtils2.getLastLocation(context, locationManagerWrapper)
                    // The configured card region radius sets only the main geofence; the backup
                    // uses a fixed default radius.
                    val cardRegionRadius = sdkConfiguration.sensorEngineConfiguration.cardRegionRadius
                    val geofenceConfig =
                        GeofenceConfiguration(
                            requestId = WakeupGeofenceDefaults.GEOFENCE_ID,
                            backupRequestId = WakeupGeofenceDefaults.BACKUP_GEOFENCE_ID,
                            circularRadiusMeters = cardRegionRadius.toFloat(),
                            backupCircularRadiusMeters = WakeupGeofenceDefaults.BACKUP_GEOFENCE_RADIUS,
                            notificationResponseTimeMs = WakeupGeofenceDefaults.RESPONSIVENESS,
                            backupNotificationResponseTimeMs = WakeupGeofenceDefaults.RESPONSIVENESS,
                        )
                    plantGeofences(currentLoc, geofenceConfig)
                }
            } else {
                removeGeofences2()
            }
        } catch (throwable: Throwable) {
            // The error is logged and then rethrown, so retryWhen in runPlanterFlow sees the
            // failure and can retry.
            handleCancellation(throwable, GeofenceCancelLogger(this))
            SharedLogger.e(
                javaClass.simpleName,
                "Failed running the geofence planter",
                mapOf(),
                throwable,
            )
            throw throwable
        }
    }

    private suspend fun plantGeofences(
        currentLoc: LocationFix,
        geofenceConfig: GeofenceConfiguration,
    ) {
        // A radius of -1 for expiration means the geofence never expires, and transition type 2 is
        // exit. The main and backup fences share a centre and differ only in radius,
        // responsiveness and request id.
        val mainGeofence =
            Geofence.Builder().apply {
                setExpirationDuration(-1L)
                setTransitionTypes(2)
                setCircularRegion(
                    currentLoc.latitude,
                    currentLoc.longitude,
                    geofenceConfig.circularRadiusMeters,
                )
                setNotificationResponsiveness(geofenceConfig.notificationResponseTimeMs)
                setRequestId(geofenceConfig.requestId)
            }.build()
        val backupGeofence =
            Geofence.Builder().apply {
                setExpirationDuration(-1L)
                setTransitionTypes(2)
                setCircularRegion(
                    currentLoc.latitude,
                    currentLoc.longitude,
                    geofenceConfig.backupCircularRadiusMeters,
                )
                setNotificationResponsiveness(geofenceConfig.backupNotificationResponseTimeMs)
                setRequestId(geofenceConfig.backupRequestId)
            }.build()
        val geofencingRequest =
            GeofencingRequest.Builder()
                .setInitialTrigger(2)
                .addGeofence(mainGeofence)
                .addGeofence(backupGeofence)
                .build()

        val plantedStatus = true
        // await suspends until Play services finishes and throws if the request fails. In that
        // case the stored flag and stateFlow keep their previous values.
        geofencingClient.addGeofences(geofencingRequest, pendingIntent).await()
        SensorUtils2.saveWakeupGeofencePlanted(preferences, plantedStatus)
        stateFlow.value = WakeupGeofenceEvent.Planted
        SharedLogger.d(
            WakeupGeofencePlanter::class.java.simpleName,
            "Geofence planted",
            emptyMap(),
            null,
        )
    }

    internal suspend fun removeGeofences2() {
        // The stored flag is cleared before the removal request. A failed removal therefore still
        // leaves it false, while stateFlow only becomes NotPlanted after success.
        SensorUtils2.saveWakeupGeofencePlanted(preferences, false)
        val pendingIntent = pendingIntent
        geofencingClient.removeGeofences(pendingIntent).await()
        stateFlow.value = WakeupGeofenceEvent.NotPlanted
        SharedLogger.d(
            WakeupGeofencePlanter::class.java.simpleName,
            "Geofence removed",
            emptyMap(),
            null,
        )
    }

    internal suspend fun waitForPermissions() {
        try {
            val backgroundLocationPermission = "android.permission.ACCESS_BACKGROUND_LOCATION"
            val fineLocationPermission = "android.permission.ACCESS_FINE_LOCATION"
            // Background and fine location are requested together, and any failure from
            // refreshPermissions propagates to runPlanterCommon.
            permissionRequester.refreshPermissions(
                listOf(
                    backgroundLocationPermission,
                    fineLocationPermission,
                ),
            )
            SharedLogger.d(
                javaClass.simpleName,
                "got permission",
                mapOf(),
                null,
            )
        } catch (cancellation: CancellationException) {
            SharedLogger.d(
                javaClass.simpleName,
                "Geofence planter wait for permission cancelled",
                mapOf(),
                null,
            )
            throw cancellation
        } catch (throwable: Throwable) {
            SharedLogger.e(
                javaClass.simpleName,
                "Failed waiting for permission",
                mapOf(),
                throwable,
            )
            // The error is rethrown so the retry policy in runPlanterFlow can react to it.
            throw throwable
        }
    }
}
