/*
 * Maintains a user geofence, an exit fence around the device's latest trusted position, and
 * optionally a parked fence, an enter fence, where trips end. run starts four concurrent loops:
 * one routes boot, data-cleared, geofence and location events; one plants a missing or dirty user
 * fence from the last location or by waiting on GPS; one turns trip endings into parked fences;
 * and one shrinks the user fence when locations stop arriving. Every user-fence decision goes
 * through checkUserFence, which rereads the current fence from geofenceManager, drops inaccurate
 * or stale fixes, restarts the shrink timer, and replants with a radius sized from speed and the
 * remaining target break period.
 */
package com.talvario.mobilesdk.drivedetector.internal.geofence

import com.talvario.mobilesdk.drivedetector.internal.datasources.geofence.GeofenceId
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.LastLocation
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.OsLocation
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.accuracyOrNull
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.ddTime
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.speedOrNull
import com.talvario.mobilesdk.drivedetector.internal.event.BootEvent
import com.talvario.mobilesdk.drivedetector.internal.event.DataClearedEvent
import com.talvario.mobilesdk.drivedetector.internal.event.EventSource
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceErrorEvent
import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent
import com.talvario.mobilesdk.drivedetector.internal.event.OldGeofenceErrorEvent
import com.talvario.mobilesdk.drivedetector.internal.event.asLocation
import com.talvario.mobilesdk.drivedetector.internal.event.eventLocation
import com.talvario.mobilesdk.drivedetector.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.trip.ParkedLocation
import com.talvario.mobilesdk.drivedetector.internal.trip.TripManager
import com.talvario.mobilesdk.drivedetector.internal.util.EventLocation
import com.talvario.mobilesdk.drivedetector.internal.util.geofenceConfig
import com.talvario.mobilesdk.drivedetector.internal.util.now
import com.talvario.mobilesdk.drivedetector.internal.wakelock.WakelockRequester
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.statsdIfFailed
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import kotlin.time.DurationUnit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow

internal class GeofenceUpdaterImpl(
    private val geofenceManager: GeofenceManager,
    private val eventSource: EventSource,
    private val tripManager: TripManager,
    private val gpsRequester: GpsRequester,
    private val wakelockRequester: WakelockRequester,
    internal val timeProvider: TimeProvider,
    private val dirtyGeofenceTracker: DirtyGeofenceTracker,
    internal val parkedLocation: ParkedLocation,
    private val lastLocation: LastLocation,
    config: ConfigurationSnapshot
) : GeofenceUpdater {
    private val log = logger("DD.GeofenceUpdater")
    /**
     * The geofence settings are read once, at construction, from the snapshot passed in.
     */
    internal val config = config.sdkConfiguration.geofenceConfig
    /**
     * Holds only the newest location. Because the buffer drops the oldest element, trySend does
     * not suspend, and shrinkUserIfNoLocation's collectLatest restarts its timer for each new
     * element.
     */
    private val recentLocation = Channel<LocationEvent>(1, BufferOverflow.DROP_OLDEST)

    /**
     * Location and NoRecentLocation count as ignorable, so checkUserFence skips them when accuracy
     * is missing or above cellAccuracyMeters. GeofenceBreak and LastLocation are checked
     * regardless of accuracy.
     */
    enum class CheckReason {
        Location, GeofenceBreak, LastLocation, NoRecentLocation
    }

    override suspend fun run() {
        // run returns only when all four children finish. An exception that a child does not catch
        // cancels its siblings and is rethrown from run.
        coroutineScope {
            launch { handleEvents() }
            launch { ensureUserGeofence() }
            launch { runParkedFenceUpdates() }
            launch { shrinkUserIfNoLocation() }
        }
    }

    /**
     * collect handles one event at a time, so a slow handler such as a plant call delays every
     * later event.
     */
    internal suspend fun handleEvents() =
        eventSource.events.locationConflated(config.inputBufferSize)
            .collect { event ->
                when (event) {
                    is BootEvent -> onBoot()
                    is DataClearedEvent -> onDataClearedEvent(event)
                    is GeofenceBreakEvent -> onGeofenceBreak(event)
                    is GeofenceErrorEvent -> onGeofenceErrorEvent(event)
                    is OldGeofenceErrorEvent -> onOldGeofenceError(event)
                    is LocationEvent -> onLocation(event)
                }
            }

    /**
     * If there is no user fence, or the user fence is dirty, plant a new one, possibly via
     * requesting GPS if necessary.
     *
     * Failures are logged; cancellation is propagated.
     */
    internal suspend fun ensureUserGeofence() {
        try {
            val userFence = geofenceManager.getUserGeofence().first()
            // A dirty fence is replaced even though one exists.
            if (userFence != null && !dirtyGeofenceTracker.isDirty.first()) {
                log.d("User geofence exists")
            } else {
                doEnsureUserGeofence()
            }
        } catch (e: Throwable) {
            e.propagateCancellation()
            log.w("ensureUserGeofence failed", emptyMap(), e)
        }
    }

    /**
     * First tries plant the fence at the last location.
     *
     * Failing that, request GPS location updates until a user fence is planted.
     *
     * A wakelock is held for the whole attempt, which is bounded by a timeout.
     */
    private suspend fun doEnsureUserGeofence() {
        // If the timeout fires, the finally block still releases the wakelock, and
        // requestGpsUntilUserGeofence's finally block still stops GPS.
        withTimeout(config.geofenceUpdateLocationRequestTimeout) {
            log.d("doEnsureUserGeofence")
            val request = wakelockRequester.newRequest()
            try {
                request.acquire()
                // A true result means checkUserFence ran with LastLocation. Here the fence is
                // missing or dirty, so its when normally picks noUserFence or dirty and plants.
                if (!plantUserGeofenceAtLastLocation()) {
                    requestGpsUntilUserGeofence()
                }
            } finally {
                request.release()
            }
        }
    }

    /**
     * Try to plant user fence using the last location.
     *
     * @return true if the fence was planted
     */
    private suspend fun plantUserGeofenceAtLastLocation(): Boolean {
        log.d("plantUserGeofenceAtLastLocation")
        try {
            val lastLocation = this.lastLocation.getLastLocation() ?: return false
            val currentUserFence = geofenceManager.getUserGeofence().first()
            // The fix is used only if it is not strictly older than the fence's payload time.
            // Equal times proceed.
            if (currentUserFence != null &&
                currentUserFence.location.payloadTime > lastLocation.eventLocation().payloadTime
            ) {
                log.d("Last location older than current geofence")
                return false
            }
            log.i("Planting user geofence at last location")
            checkUserFence(lastLocation, CheckReason.LastLocation)
            return true
        } catch (e: Throwable) {
            e.propagateCancellation()
            log.e("Failed to plant user geofence at last location", emptyMap(), e)
        }
        return false
    }

    /**
     * Request GPS updates until a user fence has been planted.
     */
    private suspend fun requestGpsUntilUserGeofence() {
        log.d("requestGpsUntilUserGeofence")
        val request = gpsRequester.newRequest()
        try {
            request.start(config.gpsRequestInterval, true)
            // Nothing is planted here. The method waits for another path, such as checkUserFence
            // driven by handleEvents, to plant the fence. It waits for a clean state first,
            // because a dirty but non-null fence would otherwise satisfy the second wait at once.
            dirtyGeofenceTracker.isDirty.first { !it } // wait until the fence is not dirty
            val fence = geofenceManager.getUserGeofence().first { it != null }
            log.d("Got user geofence", mapOf("geofence" to fence.toString()))
        } finally {
            request.stop()
        }
    }

    /**
     * Plants a parked fence where trips end if parked fencing is enabled; otherwise clears
     * any parked fence.
     */
    internal suspend fun runParkedFenceUpdates() =
        if (config.parkedFenceEnabled) {
            handleTripEndings()
        } else {
            geofenceManager.clear(GeofenceType.Parked)
        }

    private suspend fun handleTripEndings() {
        // Only the first element of each emitted list is used. Empty lists and trips with no
        // extractable parked location are skipped.
        val trips = tripManager.recentTrips(1)
        trips
            .mapNotNull { recent -> recent.firstOrNull() }
            .mapNotNull { trip -> parkedLocation.extractParkedLocation(trip) }
            .filter { config.parkedFenceEnabled }
            .collect(::onEndTrip)
    }

    internal suspend fun shrinkUserIfNoLocation() {
        // Each posted location cancels the pending delay, so a check runs only after
        // targetBreakPeriod passes with no new location. With a 5 min period and locations at 0
        // and 3 min, the check fires at 8 min.
        recentLocation.receiveAsFlow().collectLatest { event ->
            delay(config.targetBreakPeriod)
            log.d("shrinkUserIfNoLocation", mapOf("event" to event.toString()))
            checkUserFence(event.copy(time = timeProvider.now()), CheckReason.NoRecentLocation)
        }
    }

    private suspend fun onGeofenceBreak(event: GeofenceBreakEvent) {
        log.i("onGeofenceBreak", mapOf("event" to event.toString()))
        when (event.geofenceId.type) {
            // A break with no usable location does nothing. Parked fence breaks do not change any
            // fence here.
            GeofenceType.User -> event.asLocation()?.let { asLocation ->
                checkUserFence(asLocation, CheckReason.GeofenceBreak)
            }
            GeofenceType.Parked -> Unit
        }
    }

    private suspend fun onLocation(event: LocationEvent) {
        checkUserFence(event, CheckReason.Location)
    }

    private suspend fun onGeofenceErrorEvent(event: GeofenceErrorEvent) {
        log.w("onGeofenceErrorEvent", mapOf("event" to event.toString()))
        // 1000: geofencing not available; replant the fences
        if (event.errorCode == 1000) {
            replant()
        }
    }

    private suspend fun onBoot() {
        log.i("onBoot")
        replant()
    }

    private suspend fun replant() {
        if (config.parkedFenceEnabled) {
            // The parked fence is replanted only when parked fencing is enabled, while the user
            // fence is always replanted.
            geofenceManager.replant(GeofenceType.Parked)
        }
        geofenceManager.replant(GeofenceType.User)
    }

    private suspend fun onOldGeofenceError(event: OldGeofenceErrorEvent) {
        log.i("onOldGeofenceError", mapOf("event" to event.toString()))
        // replant the existing fence with a new id
        val newGeofence = event.currentGeofence.copy(id = event.currentGeofence.id.copy(plantTime = event.time))
        geofenceManager.plant(newGeofence)
    }

    private suspend fun onDataClearedEvent(event: DataClearedEvent) {
        log.i("onDataClearedEvent", mapOf("event" to event.toString()))
        // A data clear of this package replants both fences. Other packages are ignored.
        if (event.packageName == "com.google.android.gms") {
            replant()
        }
    }

    private suspend fun onEndTrip(location: EventLocation) {
        log.i("onEndTrip", mapOf("location" to location.toString()))
        geofenceManager.plant(parkedFence(location))
    }

    /**
     * A parked fence fires on entry and has no second transition. Its id carries the location's
     * time.
     */
    private fun parkedFence(location: EventLocation) = Geofence(
        GeofenceId(GeofenceType.Parked, location.time),
        GeofenceTransition.Enter,
        null,
        location,
        radius = config.parkedFenceRadius,
    )

    private fun postRecentLocation(event: LocationEvent) {
        // On this channel, a failed send is reported through statsdIfFailed rather than thrown.
        recentLocation.trySend(event).statsdIfFailed(log, "postRecentLocation")
    }

    /**
     * Checks whether the location should be considered and, if so, whether the user fence needs
     * to be planted again.
     *
     * @param event a location event.
     * @param reason why we're checking the location update.
     */
    private suspend fun checkUserFence(event: LocationEvent, reason: CheckReason) {
        val accuracy = event.payload.accuracyOrNull
        // ignore inaccurate locations for ignorable reasons
        if (reason.isIgnorable && (accuracy == null || accuracy > config.cellAccuracyMeters)) {
            log.d("Ignore inaccurate location")
            return
        }
        val currentUserFence = geofenceManager.getUserGeofence().first()
        val eventLocation = event.eventLocation()
        // Strictly older only. A fix with the same payload time as the fence continues.
        if (currentUserFence != null && currentUserFence.location.payloadTime > eventLocation.payloadTime) {
            log.d("Ignore location older than current geofence")
            return
        }

        // Only real fixes feed the shrink timer, so a shrink check cannot rearm itself.
        if (reason != CheckReason.NoRecentLocation) {
            postRecentLocation(event)
        }

        val radius = adaptiveRadius(event.payload)
        // The first matching branch wins, and its label is logged as the reason. A null result
        // keeps the current fence. Inside let, reason refers to that label, not the parameter. For
        // example, a GeofenceBreak on a clean fence always replants, whatever the radius.
        when {
            currentUserFence == null -> "noUserFence"
            dirtyGeofenceTracker.isDirty.first() -> "dirty"
            reason == CheckReason.GeofenceBreak -> "geofenceBreak"
            // Shrinking applies only while the fence is above minRadius, so repeated shrink checks
            // stop once the fence reaches the minimum.
            reason == CheckReason.NoRecentLocation && currentUserFence.radius > config.minRadius -> "shrink"
            currentUserFence.hasSignificantlyWorseAccuracy(accuracy) -> "accuracy"
            currentUserFence.maybeTooBig(eventLocation, radius) -> "maybeTooBig"
            else -> null
        }?.let { reason ->
            log.i(
                "Planting user geofence",
                mapOf("reason" to reason, "radius" to radius.toString(), "event" to event.toString())
            )
            geofenceManager.plant(userFence(eventLocation, radius))
        }
    }

    /**
     * Distance travelled at the current speed during the rest of the target break period,
     * clamped to the configured radius bounds. Without a speed, the minimum radius is used.
     */
    private fun adaptiveRadius(location: OsLocation): Float = when (val speed = location.speedOrNull) {
        null -> config.minRadius
        else -> {
            val location = location.ddTime
            val passed = timeProvider.now() - location
            val remaining = config.targetBreakPeriod - passed
            // For example, at 10 m/s with a 300 s target period and a fix 60 s old, remaining is
            // 240 s, giving 2400 m before clamping. A fix older than the period makes remaining
            // negative, so the result clamps to minRadius.
            val radius = speed * remaining.toDouble(DurationUnit.SECONDS).toFloat()
            radius.coerceIn(config.minRadius, config.maxRadius)
        }
    }

    /**
     * A user fence uses Exit for both transition slots, and its id carries the location's time.
     */
    private fun userFence(eventLocation: EventLocation, radius: Float) = Geofence(
        GeofenceId(GeofenceType.User, eventLocation.time),
        GeofenceTransition.Exit,
        GeofenceTransition.Exit,
        eventLocation,
        radius = radius,
    )

    private fun Geofence.hasSignificantlyWorseAccuracy(accuracy: Float?): Boolean =
        if (accuracy == null) {
            false
        } else {
            // If this fence has no accuracy but we have a location with accuracy, that's good to know.
            val currentAccuracy = location.accuracy ?: return true
            // For example, with minAccuracyDelta 20, a new accuracy of 10 m and a fence accuracy
            // of 50 m, 30 < 50 is true, so the fence is replanted. A fence accuracy of 25 m keeps
            // the fence.
            config.minAccuracyDelta + accuracy < currentAccuracy
        }

    private fun Geofence.maybeTooBig(eventLocation: EventLocation, radius: Float): Boolean {
        // if current radius allows user to travel significantly further than new radius
        val significantDelta = this.radius - radius > config.minRadiusDelta &&
                // and the user has been here longer than the target break period
                (eventLocation.payloadTime - location.payloadTime) > config.targetBreakPeriod
        // Both conditions must hold. With minRadiusDelta 100, a 1000 m fence and a new radius of
        // 400 m, the fence is replaced only if the new fix's payload time is more than
        // targetBreakPeriod after the fence's.
        return significantDelta
    }

    private val CheckReason.isIgnorable: Boolean get() =
        this in listOf(CheckReason.Location, CheckReason.NoRecentLocation)
}
