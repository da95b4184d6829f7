package com.talvario.mobilesdk.drivedetector.internal.geofence.manualgeofencebreaks

import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink
import com.talvario.mobilesdk.drivedetector.internal.datasources.geofence.GeofenceId
import com.talvario.mobilesdk.drivedetector.internal.datasources.gps.OsLocation
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink
import com.talvario.mobilesdk.drivedetector.internal.event.EventSource
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.drivedetector.internal.event.GeofenceBreakReason
import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent
import com.talvario.mobilesdk.drivedetector.internal.event.debug
import com.talvario.mobilesdk.drivedetector.internal.geofence.Geofence
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceManager
import com.talvario.mobilesdk.drivedetector.internal.geofence.GeofenceTransition
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.util.LocationThresholds
import com.talvario.mobilesdk.drivedetector.internal.util.getManualGeofenceBreaksConfig
import com.talvario.mobilesdk.drivedetector.internal.util.isHighAccuracy
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan

/** [ManualGeofenceBreaks] implementation. */
internal class ManualGeofenceBreaksImpl(
    private val geofenceManager: GeofenceManager,
    private val eventSource: EventSource,
    private val eventSink: EventSink,
    private val debugInfoSink: DebugInfoSink,
    private val locationThresholds: LocationThresholds,
    config: ConfigurationSnapshot,
) : ManualGeofenceBreaks {

    private val log = logger("DD.ManualGeofenceBreaks")

    private val config: ManualGeofenceBreaks.Config = config.sdkConfiguration.getManualGeofenceBreaksConfig()

    override suspend fun run() {
        if (!config.enabled) {
            // Don't consume any events, so this coroutine completes.
            return
        }
        val geofences = geofenceManager.allGeofences.map { Change.GeofenceChange(it) }
        val locations = eventSource.events
            .filterIsInstance<LocationEvent>()
            .filter { it.payload.isHighAccuracy(locationThresholds) }
            .map { Change.LocationChange(it) }
        // scan also emits the initial empty State, which carries no geofences and so triggers no
        // work.
        merge(geofences, locations)
            .scan(State()) { state, change ->
                val (location, geofences) = when (change) {
                    is Change.LocationChange -> change.event to state.geofences.map { it.geofence }
                    is Change.GeofenceChange -> state.location to change.geofences
                }
                State(
                    geofences.map { geofence ->
                        trackGeofence(state.geofences.byId(geofence.id), geofence, location)
                    },
                    location,
                )
            }
            // Only the side effects of the scan are needed, the states themselves are dropped.
            .collect { }
    }

    /**
     * Tracker's internal state.
     */
    data class State(
        val geofences: List<TrackedGeofence> = emptyList(),
        val location: LocationEvent? = null,
    )

    /** Input that makes the tracker move to a new state. */
    sealed class Change {
        /** There's a new location update. */
        data class LocationChange(val event: LocationEvent) : Change()

        /** There's a new geofence configuration. */
        data class GeofenceChange(val geofences: List<Geofence>) : Change()
    }

    /**
     * Simplified representation of the device's location relative to a geofence.
     */
    enum class Side {
        IN,
        OUT,
        UNDETERMINED, // location is neither entirely within nor entirely outside the geofence
    }

    /**
     * Represents a state of continuous sequence of locations [side], and number of locations, i.e., [count].
     *
     * It's the count of consecutive locations of the [side].
     */
    data class CountedSide(val side: Side, val count: Long) {

        operator fun plus(newSide: Side): CountedSide {
            return when (newSide) {
                // A location straddling the boundary neither breaks nor extends a streak. IN,
                // UNDETERMINED, IN counts as two INs.
                Side.UNDETERMINED -> this // Don't update count if location side is undetermined
                side -> copy(count = count + 1) // Increase count if we continue consecutive number of location side for existing side.
                else -> CountedSide(newSide, 1) // Reset for side different from previous one.
            }
        }
    }

    /** Tracked geofence. */
    data class TrackedGeofence(
        val geofence: Geofence,
        val countedSide: CountedSide?,
        val lastConsistentSide: Side?,
    )

    /**
     * Incorporates a [Geofence]-describing [geofence] and a [LocationEvent] into an existing [TrackedGeofence].
     *
     * If this causes the Location to leave or enter the Geofence, the function also issues a
     * geofence break event to [eventSink].
     *
     * Explained in the following steps:
     * 1. Determines on which side of the geofence the recent location update is [relativeTo]
     * 2. Continues counting the previous side, or starts a new count if there is none
     * 3. Produces new [CountedSide] information that can be used to track the state next time around
     * 4. Gives the new [TrackedGeofence] that can than be used next time around
     * 5. Decides from the previous stable location side ([lastConsistentSide]) and the current, new one ([ifConsistent]),
     *    if there's a [transition],
     * 6. If it is the geofence's transition, [reportBreak].
     */
    private fun trackExistingGeofence(
        trackedGeofence: TrackedGeofence,
        geofence: Geofence,
        location: LocationEvent?,
    ): TrackedGeofence {
        /**
         * This check runs only when JVM assertions are enabled.
         */
        assert(trackedGeofence.geofence.id == geofence.id)

        /**
         * Without any location yet, the tracked state is kept unchanged.
         */
        if (location == null) {
            return trackedGeofence
        }

        val next = relativeTo(geofence, location.payload)
        /**
         * With no count yet, the first side starts at 1. A first UNDETERMINED gives a streak that
         * never grows and is replaced by the first IN or OUT.
         */
        val counted = trackedGeofence.countedSide?.plus(next) ?: newCountedSide(next)
        /**
         * A streak below the threshold keeps the previous consistent side instead of clearing it.
         * With numConsistentLocations = 3, IN followed by OUT, OUT keeps IN; the third OUT makes
         * OUT consistent and yields Exit.
         */
        val consistent = counted.ifConsistent() ?: trackedGeofence.lastConsistentSide
        /**
         * The transition fires only on the step where the consistent side flips. Further OUT
         * locations compare OUT to OUT, so one crossing is never reported twice.
         */
        val transition = trackedGeofence.lastConsistentSide.transition(consistent)
        /**
         * A crossing in the other direction still updates the state but emits no break.
         */
        if (transition != null && transition == geofence.transition) {
            reportBreak(geofence, location, transition)
        }
        return TrackedGeofence(geofence, counted, consistent)
    }

    /**
     * Incorporates information about a [Geofence] geofence and a new recent [location] event
     * into an existing [TrackedGeofence], if there is one.
     *
     * If not it initializes a new [TrackedGeofence].
     */
    private fun trackGeofence(
        trackedGeofence: TrackedGeofence?,
        geofence: Geofence,
        location: LocationEvent?,
    ): TrackedGeofence {
        return if (trackedGeofence == null) {
            trackNewGeofence(geofence, location)
        } else {
            trackExistingGeofence(trackedGeofence, geofence, location)
        }
    }

    /**
     * Creates a new [TrackedGeofence] to incorporate [geofence] and a possibly [location] event.
     *
     * Differs from [trackExistingGeofence] as it's only called when no [TrackedGeofence] with the
     * same id exists yet; the starting side is inferred from the geofence's initial trigger.
     */
    private fun trackNewGeofence(geofence: Geofence, location: LocationEvent?): TrackedGeofence {
        val counted = geofence.initialTrigger.initialTriggerSide()
        val consistent = counted?.ifConsistent()
        // Without a location, only the side inferred from the initial trigger is stored.
        if (location == null) {
            return TrackedGeofence(geofence, counted, consistent)
        }

        val next = relativeTo(geofence, location.payload)
        // Without an initial trigger there is no prior consistent side, so the first location can
        // never report a break.
        val newCounted = counted?.plus(next) ?: newCountedSide(next)
        val newConsistent = newCounted.ifConsistent() ?: consistent
        val transition = consistent.transition(newConsistent)
        // A newly tracked geofence is matched against its initialTrigger, not its transition.
        if (transition != null && transition == geofence.initialTrigger) {
            reportBreak(geofence, location, transition)
        }
        return TrackedGeofence(geofence, newCounted, newConsistent)
    }

    /** Reports the break of [geofence] defined by [transition].*/
    private fun reportBreak(geofence: Geofence, location: LocationEvent, transition: GeofenceTransition) {
        log.i(
            "Manual geofence break",
            mapOf(
                "type" to geofence.id.type.toString(),
                "transition" to transition.toString(),
            ),
        )
        val breakEvent = GeofenceBreakEvent(
            location.time,
            transition,
            geofence.id,
            geofence,
            location.payload,
            GeofenceBreakReason.Manual,
        )
        debugInfoSink.pushEvent(breakEvent.debug)
        eventSink.push(breakEvent)
    }

    /** Determines the [Side] of [location] relative to [geofence]. */
    private fun relativeTo(geofence: Geofence, location: OsLocation): Side {
        return when {
            location.entirelyWithin(geofence) -> Side.IN
            location.entirelyOutside(geofence) -> Side.OUT
            else -> Side.UNDETERMINED
        }
    }

    /** @return the [TrackedGeofence] with the given [geofenceId], or null if there is none. */
    private fun Iterable<TrackedGeofence>.byId(geofenceId: GeofenceId) = firstOrNull { it.geofence.id == geofenceId }

    /** @return the [CountedSide.side] once it was seen for enough consecutive locations, else null. */
    private fun CountedSide.ifConsistent(): Side? {
        // With a threshold of 1 or less, every determined side is consistent immediately.
        return side.takeIf { count >= config.numConsistentLocations }
    }

    /** Starts counting a [side] seen for the first time. */
    private fun newCountedSide(side: Side) = CountedSide(side, 1L)

    /**
     * @return Inferred [Side] from the initial trigger of geofence on, already counted as consistent,
     * or null if there's no initial trigger.
     *
     * For instance, having trigger [GeofenceTransition.Enter], we know the [LocationEvent] should been on OUTSIDE of the geofence
     * so it's consistent to initialize the geofence as OUTSIDE.
     * [GeofenceTransition.Exit] consequently will initialize the [LocationEvent] as INSIDE of the geofence.
     */
    private fun GeofenceTransition?.initialTriggerSide(): CountedSide? {
        if (this == null) {
            return null
        }
        // The count starts at the threshold, so the inferred side is consistent at once. Reversing
        // it takes numConsistentLocations opposite locations, because a different side resets the
        // count to 1.
        return CountedSide(unbrokenSide(), config.numConsistentLocations)
    }

    /**
     * @return [GeofenceTransition.Exit] if initial [Side] moved from IN to OUT,
     * [GeofenceTransition.Enter] if initial [Side] moved from OUT to IN.
     * IN, OUT -> TRANSITION EXIT
     * OUT, IN -> TRANSITION ENTER
     */
    private fun Side?.transition(next: Side?): GeofenceTransition? {
        return when {
            // A null or UNDETERMINED side on either end yields no transition.
            this == Side.IN && next == Side.OUT -> GeofenceTransition.Exit
            this == Side.OUT && next == Side.IN -> GeofenceTransition.Enter
            else -> null
        }
    }

    private fun GeofenceTransition.unbrokenSide(): Side {
        return when (this) {
            // An Enter trigger means the device starts outside the geofence, and Exit means it
            // starts inside.
            GeofenceTransition.Enter -> Side.OUT
            GeofenceTransition.Exit -> Side.IN
        }
    }
}
