/*
 * Exposes typed, read-only views over one string-keyed configuration map, arranged as a tree of
 * inline value classes that follows the nesting of DriveDetectorConfig.Udd. UddAccessor wraps the
 * map, and each group getter wraps that same map reference in the next nested accessor, so a chain
 * such as states.driving.monitors.stationary copies and filters nothing. Each leaf getter passes
 * the map to accessorFor on the matching DriveDetectorConfig entry and returns the resulting
 * Accessor, typed to that entry's value type. The only state is the one map, so getters can be
 * called in any order and as often as needed.
 */
package com.talvario.mobilesdk.drivedetector

import com.talvario.config.internal.Accessor
import kotlin.time.Duration

/**
 * Helper to make it easier to access UDD config variables
 */
@JvmInline
value class UddAccessor(private val map: Map<String, Any?>) {

    /**
     * Builds a new WakefulEventSinkAccessor around the same map on every read. Because it is a
     * value class, the wrapper is normally represented by the map itself at runtime, so callers
     * can chain through it instead of storing it.
     */
    internal val wakefulEventSink: WakefulEventSinkAccessor get() = WakefulEventSinkAccessor(map)

    /**
     * Groups the entries under DriveDetectorConfig.Udd.WakefulEventSink. Like every nested
     * accessor in this file, it holds only the map handed down by its parent, and nothing is
     * looked up until one of its getters runs.
     */
    @JvmInline
    value class WakefulEventSinkAccessor(private val map: Map<String, Any?>) {

        // Each getter below is a computed property, so accessorFor runs again on every read and
        // nothing is cached in this class. The declared type argument is the only place here that
        // states the setting's type to callers, so keep it in step with the entry in
        // DriveDetectorConfig.
        internal val enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.WakefulEventSink.Enabled.accessorFor(map)
        // Whatever this entry holds reaches callers as a single String. Any splitting or matching
        // of event types is done by the caller, not here.
        internal val enabledForEventTypes: Accessor<String> get() = DriveDetectorConfig.Udd.WakefulEventSink.EnabledForEventTypes.accessorFor(map)
        // Duration in the type argument is kotlin.time.Duration from the import.
        // DriveDetectorConfig.Udd.WakefulEventSink.Duration on the right is the config entry, and
        // writing it fully qualified keeps the two names from clashing.
        internal val duration: Accessor<Duration> get() = DriveDetectorConfig.Udd.WakefulEventSink.Duration.accessorFor(map)
    }

    /**
     * Same pattern as wakefulEventSink: a fresh wrapper over the shared map, pointed at the
     * Udd.Wakelock group.
     */
    internal val wakelock: WakelockAccessor get() = WakelockAccessor(map)

    @JvmInline
    value class WakelockAccessor(private val map: Map<String, Any?>) {

        // stopDelay appears in five groups: Wakelock, StepDetect, StepCount, Ua and Gps. Each one
        // reads its own DriveDetectorConfig entry, so changing one does not change the others.
        internal val stopDelay: Accessor<Duration> get() = DriveDetectorConfig.Udd.Wakelock.StopDelay.accessorFor(map)
        // wakelockExpiry and the renew period below are independent Duration settings. Nothing in
        // this class relates them or checks that one is shorter than the other.
        internal val wakelockExpiry: Accessor<Duration> get() = DriveDetectorConfig.Udd.Wakelock.WakelockExpiry.accessorFor(map)
        internal val wakelockRenewPeriod: Accessor<Duration> get() = DriveDetectorConfig.Udd.Wakelock.WakelockRenewPeriod.accessorFor(map)
    }

    /**
     * Entries that sit directly under DriveDetectorConfig.Udd are plain Accessor properties on
     * UddAccessor rather than a nested group, like this one and the two that follow.
     */
    internal val sensorBufferDuration: Accessor<Duration>
        get() = DriveDetectorConfig.Udd.SensorBufferDuration.accessorFor(map)

    internal val restartDelay: Accessor<Duration>
        get() = DriveDetectorConfig.Udd.RestartDelay.accessorFor(map)

    /**
     * Read straight from Udd.BypassBatteryCheck. No default or fallback is applied in this file;
     * any such handling belongs to the entry or to Accessor.
     */
    internal val bypassBatteryCheck: Accessor<Boolean>
        get() = DriveDetectorConfig.Udd.BypassBatteryCheck.accessorFor(map)

    /**
     * Wraps the map for the Udd.Uat group, which holds only the transitions entry.
     */
    internal val uat: UatAccessor get() = UatAccessor(map)

    @JvmInline
    value class UatAccessor(private val map: Map<String, Any?>) {

        // Returned as a raw String. Its format is whatever the Uat.Transitions entry holds, and
        // any parsing is left to the caller.
        internal val transitions: Accessor<String> get() = DriveDetectorConfig.Udd.Uat.Transitions.accessorFor(map)
    }

    /**
     * Wraps the map for Udd.ManualGeofenceBreaks, which pairs a count with an enabled flag.
     */
    internal val manualGeofenceBreaks: ManualGeofenceBreaksAccessor get() = ManualGeofenceBreaksAccessor(map)

    @JvmInline
    value class ManualGeofenceBreaksAccessor(private val map: Map<String, Any?>) {

        // This is the only Accessor<Long> in the file. The other counts, such as numEvents,
        // numSteps and inputBufferSize, use Int, so comparing this value with one of them needs an
        // explicit conversion.
        internal val numConsistentLocations: Accessor<Long> get() = DriveDetectorConfig.Udd.ManualGeofenceBreaks.NumConsistentLocations.accessorFor(map)
        internal val enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.ManualGeofenceBreaks.Enabled.accessorFor(map)
    }

    /**
     * Wraps the map for Udd.Trip, which currently exposes one Duration.
     */
    internal val trip: TripAccessor get() = TripAccessor(map)

    @JvmInline
    value class TripAccessor(private val map: Map<String, Any?>) {

        internal val freshLocationInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.Trip.FreshLocationInterval.accessorFor(map)
    }

    /**
     * Wraps the map for Udd.HealthCheck. Its single flag is separate from the top-level
     * eventQueueStats settings further down.
     */
    internal val healthCheck: HealthCheckAccessor get() = HealthCheckAccessor(map)

    @JvmInline
    value class HealthCheckAccessor(private val map: Map<String, Any?>) {

        internal val eventQueueOverflowEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.HealthCheck.EventQueueOverflowEnabled.accessorFor(map)
    }

    /**
     * Wraps the map for Udd.StaleUatFilter.
     */
    internal val staleUatFilter: StaleUatFilterAccessor get() = StaleUatFilterAccessor(map)

    @JvmInline
    value class StaleUatFilterAccessor(private val map: Map<String, Any?>) {

        internal val enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.StaleUatFilter.Enabled.accessorFor(map)
        // Reading threshold does not consult enabled above, so any gating of one on the other is
        // up to the caller.
        internal val threshold: Accessor<Duration> get() = DriveDetectorConfig.Udd.StaleUatFilter.Threshold.accessorFor(map)
    }

    /**
     * Wraps the map for Udd.LocationThresholds, which holds one Float distance in meters.
     */
    internal val locationThresholds: LocationThresholdsAccessor get() = LocationThresholdsAccessor(map)

    @JvmInline
    value class LocationThresholdsAccessor(private val map: Map<String, Any?>) {

        internal val highAccuracyMeters: Accessor<Float> get() = DriveDetectorConfig.Udd.LocationThresholds.HighAccuracyMeters.accessorFor(map)
    }

    /**
     * This setting and the two after it are top-level Udd entries, not a nested group. They are
     * read independently of HealthCheck.EventQueueOverflowEnabled.
     */
    internal val eventQueueStatsLoggingInterval: Accessor<Duration>
        get() = DriveDetectorConfig.Udd.EventQueueStatsLoggingInterval.accessorFor(map)

    internal val eventQueueStatsEnabled: Accessor<Boolean>
        get() = DriveDetectorConfig.Udd.EventQueueStatsEnabled.accessorFor(map)

    internal val eventQueueStatsSlowSubscriberThreshold: Accessor<Duration>
        get() = DriveDetectorConfig.Udd.EventQueueStatsSlowSubscriberThreshold.accessorFor(map)

    /**
     * Udd.StepDetect is a different group from Udd.Monitors.StepDetect further down. The two
     * nested classes share the name StepDetectAccessor but live in different scopes, so
     * UddAccessor.StepDetectAccessor and UddAccessor.MonitorsAccessor.StepDetectAccessor are
     * unrelated types with different entries.
     */
    internal val stepDetect: StepDetectAccessor get() = StepDetectAccessor(map)

    @JvmInline
    value class StepDetectAccessor(private val map: Map<String, Any?>) {

        internal val enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.StepDetect.Enabled.accessorFor(map)
        internal val stopDelay: Accessor<Duration> get() = DriveDetectorConfig.Udd.StepDetect.StopDelay.accessorFor(map)
    }

    /**
     * The same name split applies here: this StepCountAccessor reads Udd.StepCount, while
     * UddAccessor.MonitorsAccessor.StepCountAccessor reads Udd.Monitors.StepCount, which has
     * numSteps and maxAge instead of samplingWindow and stopDelay.
     */
    internal val stepCount: StepCountAccessor get() = StepCountAccessor(map)

    @JvmInline
    value class StepCountAccessor(private val map: Map<String, Any?>) {

        internal val enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.StepCount.Enabled.accessorFor(map)
        // samplingWindow and the stopDelay below are separate Durations. This class does not
        // compare them.
        internal val samplingWindow: Accessor<Duration> get() = DriveDetectorConfig.Udd.StepCount.SamplingWindow.accessorFor(map)
        internal val stopDelay: Accessor<Duration> get() = DriveDetectorConfig.Udd.StepCount.StopDelay.accessorFor(map)
    }

    /**
     * Wraps the map for Udd.Ua, which holds only its own stopDelay.
     */
    internal val ua: UaAccessor get() = UaAccessor(map)

    @JvmInline
    value class UaAccessor(private val map: Map<String, Any?>) {

        internal val stopDelay: Accessor<Duration> get() = DriveDetectorConfig.Udd.Ua.StopDelay.accessorFor(map)
    }

    /**
     * Wraps the map for Udd.Gps. It holds a provider flag and another independent stopDelay.
     */
    internal val gps: GpsAccessor get() = GpsAccessor(map)

    @JvmInline
    value class GpsAccessor(private val map: Map<String, Any?>) {

        internal val fusedLocationProviderEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Gps.FusedLocationProviderEnabled.accessorFor(map)
        internal val stopDelay: Accessor<Duration> get() = DriveDetectorConfig.Udd.Gps.StopDelay.accessorFor(map)
    }

    /**
     * Wraps the map for Udd.DirtyGeofenceTracker, which holds a single Duration.
     */
    internal val dirtyGeofenceTracker: DirtyGeofenceTrackerAccessor get() = DirtyGeofenceTrackerAccessor(map)

    @JvmInline
    value class DirtyGeofenceTrackerAccessor(private val map: Map<String, Any?>) {

        internal val timelyEnablePeriod: Accessor<Duration> get() = DriveDetectorConfig.Udd.DirtyGeofenceTracker.TimelyEnablePeriod.accessorFor(map)
    }

    /**
     * Wraps the map for Udd.ParkedLocation.
     */
    internal val parkedLocation: ParkedLocationAccessor get() = ParkedLocationAccessor(map)

    @JvmInline
    value class ParkedLocationAccessor(private val map: Map<String, Any?>) {

        internal val walkingSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.ParkedLocation.WalkingSpeedMps.accessorFor(map)
        // useVehicleSpeedLoss and useCarConnectionLoss are two independent Boolean entries. This
        // class does not combine them or make one exclude the other.
        internal val useVehicleSpeedLoss: Accessor<Boolean> get() = DriveDetectorConfig.Udd.ParkedLocation.UseVehicleSpeedLoss.accessorFor(map)
        internal val useCarConnectionLoss: Accessor<Boolean> get() = DriveDetectorConfig.Udd.ParkedLocation.UseCarConnectionLoss.accessorFor(map)
    }

    /**
     * A top-level Udd Duration placed between groups. Its position has no effect, since each
     * getter reads the map on its own.
     */
    internal val stateChangeOverlap: Accessor<Duration>
        get() = DriveDetectorConfig.Udd.StateChangeOverlap.accessorFor(map)

    /**
     * StatesAccessor only groups other accessors. It has no settings of its own and exposes one
     * nested accessor per state: suspended, driving, flying, gpsBurst, idle and uaBurst.
     */
    internal val states: StatesAccessor get() = StatesAccessor(map)

    @JvmInline
    value class StatesAccessor(private val map: Map<String, Any?>) {

        // Wraps the map for Udd.States.Suspended.
        internal val suspended: SuspendedAccessor get() = SuspendedAccessor(map)

        @JvmInline
        value class SuspendedAccessor(private val map: Map<String, Any?>) {

            // uaRequestActive and uaRequestEnabled are separate Boolean entries, and Idle has the
            // same pair. Reading one does not consult the other.
            internal val uaRequestActive: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Suspended.UaRequestActive.accessorFor(map)
            internal val uaRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Suspended.UaRequestInterval.accessorFor(map)
            internal val uaRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Suspended.UaRequestEnabled.accessorFor(map)
            internal val passiveGpsRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Suspended.PassiveGpsRequestEnabled.accessorFor(map)
            internal val gpsRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Suspended.GpsRequestInterval.accessorFor(map)
        }

        // DrivingAccessor mixes a nested monitors group with its own settings. Those settings are
        // declared after the nested class, which is fine because member order in Kotlin does not
        // affect lookup.
        internal val driving: DrivingAccessor get() = DrivingAccessor(map)

        @JvmInline
        value class DrivingAccessor(private val map: Map<String, Any?>) {

            // This MonitorsAccessor reads Udd.States.Driving.Monitors. It is a different type from
            // UddAccessor.MonitorsAccessor and from the one inside AggregateCarConnectionAccessor.
            // The unqualified name here resolves to the class declared just below.
            internal val monitors: MonitorsAccessor get() = MonitorsAccessor(map)

            @JvmInline
            value class MonitorsAccessor(private val map: Map<String, Any?>) {

                // Wraps the map for the DriveEndActivity monitor of the driving state.
                internal val driveEndActivity: DriveEndActivityAccessor get() = DriveEndActivityAccessor(map)

                @JvmInline
                value class DriveEndActivityAccessor(private val map: Map<String, Any?>) {

                    internal val enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.Enabled.accessorFor(map)
                    // zStill, bias and the two thresholds below are Int entries, while the weights
                    // further down are Float. Callers mixing them in arithmetic must convert
                    // explicitly.
                    internal val zStill: Accessor<Int> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.ZStill.accessorFor(map)
                    internal val vehicleSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.VehicleSpeedMps.accessorFor(map)
                    internal val bias: Accessor<Int> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.Bias.accessorFor(map)
                    // notDrivingThreshold and ambiguousThreshold are read separately. Nothing here
                    // checks their ordering against each other or against bias.
                    internal val notDrivingThreshold: Accessor<Int> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.NotDrivingThreshold.accessorFor(map)
                    internal val ambiguousThreshold: Accessor<Int> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.AmbiguousThreshold.accessorFor(map)
                    internal val duration: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.Duration.accessorFor(map)
                    // The type argument here is Duration. Callers receive a Duration, not a
                    // Float.
                    internal val minDistance: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.MinDistance.accessorFor(map)
                    // The six w-prefixed Float weights are each read on their own. This class does
                    // not group them, normalize them or check their values against each other.
                    internal val wStillU: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.WStillU.accessorFor(map)
                    internal val wStillD: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.WStillD.accessorFor(map)
                    internal val wTilting: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.WTilting.accessorFor(map)
                    internal val wOnFoot: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.WOnFoot.accessorFor(map)
                    internal val wOnBicycle: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.WOnBicycle.accessorFor(map)
                    internal val wUnknown: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.WUnknown.accessorFor(map)
                }

                // Wraps the map for the Stationary monitor of the driving state.
                internal val stationary: StationaryAccessor get() = StationaryAccessor(map)

                @JvmInline
                value class StationaryAccessor(private val map: Map<String, Any?>) {

                    internal val enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.Stationary.Enabled.accessorFor(map)
                    // minDuration and monitorWindow are independent Durations. Nothing here checks
                    // that minDuration fits within monitorWindow.
                    internal val minDuration: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.Stationary.MinDuration.accessorFor(map)
                    internal val monitorWindow: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.Stationary.MonitorWindow.accessorFor(map)
                    // maxDistance and maxSpeedMps are Float limits read separately from their own
                    // entries.
                    internal val maxDistance: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.Stationary.MaxDistance.accessorFor(map)
                    internal val maxSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.Stationary.MaxSpeedMps.accessorFor(map)
                }
            }

            // From here on are Driving's own settings. minDrivingConfidence also exists in Idle
            // and UaBurst, each as its own Int entry.
            internal val minDrivingConfidence: Accessor<Int> get() = DriveDetectorConfig.Udd.States.Driving.MinDrivingConfidence.accessorFor(map)
            // This is the Udd.States.Driving entry. DriveEndActivity, Monitors.Speed and
            // Monitors.CoarseSpeed each have their own vehicleSpeedMps, four in total, and they
            // are not linked.
            internal val vehicleSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.VehicleSpeedMps.accessorFor(map)
            // The without- and with-active-connection timeouts are two separate Durations.
            // GpsBurst has its own pair under the same names.
            internal val timeoutWithoutActiveConnection: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Driving.TimeoutWithoutActiveConnection.accessorFor(map)
            internal val timeoutWithActiveConnection: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Driving.TimeoutWithActiveConnection.accessorFor(map)
            internal val uaRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Driving.UaRequestInterval.accessorFor(map)
            internal val gpsRequestActive: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Driving.GpsRequestActive.accessorFor(map)
            internal val stepCountRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Driving.StepCountRequestEnabled.accessorFor(map)
            // holdsWakelock is defined for Driving, GpsBurst and UaBurst, each reading its own
            // entry.
            internal val holdsWakelock: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Driving.HoldsWakelock.accessorFor(map)
            internal val gpsRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Driving.GpsRequestInterval.accessorFor(map)
            internal val stepDetectRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Driving.StepDetectRequestEnabled.accessorFor(map)
            internal val stepCountRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Driving.StepCountRequestInterval.accessorFor(map)
        }

        // Wraps the map for Udd.States.Flying.
        internal val flying: FlyingAccessor get() = FlyingAccessor(map)

        @JvmInline
        value class FlyingAccessor(private val map: Map<String, Any?>) {

            internal val passiveGpsRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Flying.PassiveGpsRequestEnabled.accessorFor(map)
            internal val gpsRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Flying.GpsRequestInterval.accessorFor(map)
            internal val timeout: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Flying.Timeout.accessorFor(map)
        }

        // Wraps the map for Udd.States.GpsBurst.
        internal val gpsBurst: GpsBurstAccessor get() = GpsBurstAccessor(map)

        @JvmInline
        value class GpsBurstAccessor(private val map: Map<String, Any?>) {

            internal val uaRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.GpsBurst.UaRequestInterval.accessorFor(map)
            internal val timeoutWithActiveConnection: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.GpsBurst.TimeoutWithActiveConnection.accessorFor(map)
            internal val stepCountRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.GpsBurst.StepCountRequestEnabled.accessorFor(map)
            internal val holdsWakelock: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.GpsBurst.HoldsWakelock.accessorFor(map)
            internal val gpsRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.GpsBurst.GpsRequestInterval.accessorFor(map)
            internal val stepDetectRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.GpsBurst.StepDetectRequestEnabled.accessorFor(map)
            // Two of GpsBurst's timeouts come with their own enabled flag: without-any-location
            // here and without-any-speed below. The Duration can be read whether or not its flag
            // is set.
            internal val timeoutWithoutAnyLocationEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.GpsBurst.TimeoutWithoutAnyLocationEnabled.accessorFor(map)
            internal val timeoutWithoutAnyLocation: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.GpsBurst.TimeoutWithoutAnyLocation.accessorFor(map)
            internal val timeoutWithoutActiveConnection: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.GpsBurst.TimeoutWithoutActiveConnection.accessorFor(map)
            internal val timeoutWithoutAnySpeedEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.GpsBurst.TimeoutWithoutAnySpeedEnabled.accessorFor(map)
            internal val timeoutWithoutAnySpeed: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.GpsBurst.TimeoutWithoutAnySpeed.accessorFor(map)
            // activityLockout is a Duration entry specific to GpsBurst and is not tied to any
            // timeout above.
            internal val activityLockout: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.GpsBurst.ActivityLockout.accessorFor(map)
            internal val stepCountRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.GpsBurst.StepCountRequestInterval.accessorFor(map)
        }

        // IdleAccessor has the most settings of any group in this file, twenty. The geofence
        // suppression settings come as enabled/window pairs for StepCount, OnFoot and StepDetect.
        // These pairs are not declared next to each other, so look up both halves when changing
        // one.
        internal val idle: IdleAccessor get() = IdleAccessor(map)

        @JvmInline
        value class IdleAccessor(private val map: Map<String, Any?>) {

            internal val stepDetectRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.StepDetectRequestEnabled.accessorFor(map)
            internal val passiveGpsRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.PassiveGpsRequestEnabled.accessorFor(map)
            internal val gpsRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Idle.GpsRequestInterval.accessorFor(map)
            internal val geofenceStepCountSuppressionWindow: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceStepCountSuppressionWindow.accessorFor(map)
            internal val geofenceOnFootSuppressionEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceOnFootSuppressionEnabled.accessorFor(map)
            internal val stepCountRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.StepCountRequestEnabled.accessorFor(map)
            internal val uaRequestActive: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.UaRequestActive.accessorFor(map)
            // The long-distance check flag pairs with the Float geofenceLongDistance further down.
            // This class does not link them.
            internal val geofenceLongDistanceCheckEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceLongDistanceCheckEnabled.accessorFor(map)
            internal val geofenceStepDetectSuppressionEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceStepDetectSuppressionEnabled.accessorFor(map)
            internal val uaRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.UaRequestEnabled.accessorFor(map)
            // The recent-driving check is spread over three entries: this flag,
            // geofenceRecentDrivingConfidence (Int) and geofenceRecentDrivingWindow (Duration).
            internal val geofenceRecentDrivingCheckEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceRecentDrivingCheckEnabled.accessorFor(map)
            internal val minDrivingConfidence: Accessor<Int> get() = DriveDetectorConfig.Udd.States.Idle.MinDrivingConfidence.accessorFor(map)
            // This Int is a separate entry from minDrivingConfidence just above, even though both
            // are confidences.
            internal val geofenceRecentDrivingConfidence: Accessor<Int> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceRecentDrivingConfidence.accessorFor(map)
            internal val geofenceOnFootSuppressionWindow: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceOnFootSuppressionWindow.accessorFor(map)
            internal val geofenceStepDetectSuppressionWindow: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceStepDetectSuppressionWindow.accessorFor(map)
            internal val geofenceStepCountSuppressionEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceStepCountSuppressionEnabled.accessorFor(map)
            internal val geofenceLongDistance: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceLongDistance.accessorFor(map)
            internal val geofenceRecentDrivingWindow: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceRecentDrivingWindow.accessorFor(map)
            internal val stepCountRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Idle.StepCountRequestInterval.accessorFor(map)
            internal val uaRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Idle.UaRequestInterval.accessorFor(map)
        }

        // Wraps the map for Udd.States.UaBurst, which has its own enabled flag, unlike the other
        // states.
        internal val uaBurst: UaBurstAccessor get() = UaBurstAccessor(map)

        @JvmInline
        value class UaBurstAccessor(private val map: Map<String, Any?>) {

            internal val enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.Enabled.accessorFor(map)
            // timeoutExitsToIdle is a Boolean read separately from the timeout Duration below.
            internal val timeoutExitsToIdle: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.TimeoutExitsToIdle.accessorFor(map)
            internal val stepDetectRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.StepDetectRequestEnabled.accessorFor(map)
            internal val passiveGpsRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.PassiveGpsRequestEnabled.accessorFor(map)
            internal val gpsRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.UaBurst.GpsRequestInterval.accessorFor(map)
            internal val minDrivingConfidence: Accessor<Int> get() = DriveDetectorConfig.Udd.States.UaBurst.MinDrivingConfidence.accessorFor(map)
            internal val stepCountRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.StepCountRequestEnabled.accessorFor(map)
            // The three consume flags (step count, on-foot, step detect) are independent entries.
            // They are separate from the stepCount and stepDetect request flags of this same
            // state.
            internal val consumeStepCount: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.ConsumeStepCount.accessorFor(map)
            internal val holdsWakelock: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.HoldsWakelock.accessorFor(map)
            internal val uaRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.UaBurst.UaRequestInterval.accessorFor(map)
            internal val noActivityCheck: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.NoActivityCheck.accessorFor(map)
            internal val consumeOnFoot: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.ConsumeOnFoot.accessorFor(map)
            internal val timeout: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.UaBurst.Timeout.accessorFor(map)
            internal val consumeStepDetect: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.ConsumeStepDetect.accessorFor(map)
            internal val stepCountRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.UaBurst.StepCountRequestInterval.accessorFor(map)
        }
    }

    /**
     * Wraps the map for Udd.Geofence.
     */
    internal val geofence: GeofenceAccessor get() = GeofenceAccessor(map)

    @JvmInline
    value class GeofenceAccessor(private val map: Map<String, Any?>) {

        internal val cellAccuracyMeters: Accessor<Float> get() = DriveDetectorConfig.Udd.Geofence.CellAccuracyMeters.accessorFor(map)
        internal val minAccuracyDeltaMeters: Accessor<Float> get() = DriveDetectorConfig.Udd.Geofence.MinAccuracyDeltaMeters.accessorFor(map)
        internal val gpsRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.Geofence.GpsRequestInterval.accessorFor(map)
        // minRadiusMeters and maxRadiusMeters are read independently. Nothing here checks that min
        // is at most max.
        internal val minRadiusMeters: Accessor<Float> get() = DriveDetectorConfig.Udd.Geofence.MinRadiusMeters.accessorFor(map)
        internal val maxRadiusMeters: Accessor<Float> get() = DriveDetectorConfig.Udd.Geofence.MaxRadiusMeters.accessorFor(map)
        internal val minRadiusDeltaMeters: Accessor<Float> get() = DriveDetectorConfig.Udd.Geofence.MinRadiusDeltaMeters.accessorFor(map)
        internal val geofenceUpdateLocationRequestTimeout: Accessor<Duration> get() = DriveDetectorConfig.Udd.Geofence.GeofenceUpdateLocationRequestTimeout.accessorFor(map)
        // The parked-fence flag, radius and planting window are three separate entries that are
        // not linked in this file.
        internal val parkedFenceEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Geofence.ParkedFenceEnabled.accessorFor(map)
        internal val parkedFenceRadiusMeters: Accessor<Float> get() = DriveDetectorConfig.Udd.Geofence.ParkedFenceRadiusMeters.accessorFor(map)
        internal val parkedFencePlantingWindow: Accessor<Duration> get() = DriveDetectorConfig.Udd.Geofence.ParkedFencePlantingWindow.accessorFor(map)
        internal val targetBreakPeriod: Accessor<Duration> get() = DriveDetectorConfig.Udd.Geofence.TargetBreakPeriod.accessorFor(map)
        // inputBufferSize is an Int. Validating it, for zero or negative values for instance, is
        // not done here.
        internal val inputBufferSize: Accessor<Int> get() = DriveDetectorConfig.Udd.Geofence.InputBufferSize.accessorFor(map)
    }

    /**
     * This MonitorsAccessor reads Udd.Monitors. It has no settings of its own and exposes seven
     * subgroups, onFoot through aggregateCarConnection.
     */
    internal val monitors: MonitorsAccessor get() = MonitorsAccessor(map)

    @JvmInline
    value class MonitorsAccessor(private val map: Map<String, Any?>) {

        // Wraps the map for Udd.Monitors.OnFoot.
        internal val onFoot: OnFootAccessor get() = OnFootAccessor(map)

        @JvmInline
        value class OnFootAccessor(private val map: Map<String, Any?>) {

            internal val enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.OnFoot.Enabled.accessorFor(map)
            internal val numEvents: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.OnFoot.NumEvents.accessorFor(map)
            internal val minConfidence: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.OnFoot.MinConfidence.accessorFor(map)
            internal val maxAge: Accessor<Duration> get() = DriveDetectorConfig.Udd.Monitors.OnFoot.MaxAge.accessorFor(map)
        }

        // Wraps the map for Udd.Monitors.Speed.
        internal val speed: SpeedAccessor get() = SpeedAccessor(map)

        @JvmInline
        value class SpeedAccessor(private val map: Map<String, Any?>) {

            // airplaneSpeedMps also exists in CoarseSpeed as a separate entry. The two are not
            // kept equal by this code.
            internal val airplaneSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.Monitors.Speed.AirplaneSpeedMps.accessorFor(map)
            internal val enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.Speed.Enabled.accessorFor(map)
            internal val numEvents: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.Speed.NumEvents.accessorFor(map)
            internal val maxAge: Accessor<Duration> get() = DriveDetectorConfig.Udd.Monitors.Speed.MaxAge.accessorFor(map)
            internal val vehicleSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.Monitors.Speed.VehicleSpeedMps.accessorFor(map)
        }

        // This is the Monitors.StepDetect group, unrelated to the top-level StepDetectAccessor
        // described earlier.
        internal val stepDetect: StepDetectAccessor get() = StepDetectAccessor(map)

        @JvmInline
        value class StepDetectAccessor(private val map: Map<String, Any?>) {

            internal val enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.StepDetect.Enabled.accessorFor(map)
            internal val numSteps: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.StepDetect.NumSteps.accessorFor(map)
            internal val maxAge: Accessor<Duration> get() = DriveDetectorConfig.Udd.Monitors.StepDetect.MaxAge.accessorFor(map)
        }

        // Wraps the map for Udd.Monitors.DriveStartActivity. Its drivingThreshold,
        // ambiguousThreshold and bias are separate from the DriveEndActivity settings under the
        // driving state.
        internal val driveStartActivity: DriveStartActivityAccessor get() = DriveStartActivityAccessor(map)

        @JvmInline
        value class DriveStartActivityAccessor(private val map: Map<String, Any?>) {

            internal val enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.DriveStartActivity.Enabled.accessorFor(map)
            internal val minInVehicleCount: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.DriveStartActivity.MinInVehicleCount.accessorFor(map)
            internal val drivingThreshold: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.DriveStartActivity.DrivingThreshold.accessorFor(map)
            internal val ambiguousThreshold: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.DriveStartActivity.AmbiguousThreshold.accessorFor(map)
            internal val bias: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.DriveStartActivity.Bias.accessorFor(map)
        }

        // This is the Monitors.StepCount group, unrelated to the top-level StepCountAccessor
        // described earlier.
        internal val stepCount: StepCountAccessor get() = StepCountAccessor(map)

        @JvmInline
        value class StepCountAccessor(private val map: Map<String, Any?>) {

            internal val enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.StepCount.Enabled.accessorFor(map)
            internal val numSteps: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.StepCount.NumSteps.accessorFor(map)
            internal val maxAge: Accessor<Duration> get() = DriveDetectorConfig.Udd.Monitors.StepCount.MaxAge.accessorFor(map)
        }

        // Wraps the map for Udd.Monitors.CoarseSpeed, which has twelve settings.
        internal val coarseSpeed: CoarseSpeedAccessor get() = CoarseSpeedAccessor(map)

        @JvmInline
        value class CoarseSpeedAccessor(private val map: Map<String, Any?>) {

            internal val maxAge: Accessor<Duration> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.MaxAge.accessorFor(map)
            internal val minTimeBetweenSamples: Accessor<Duration> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.MinTimeBetweenSamples.accessorFor(map)
            // samplesToCalculateSpeed and numEvents are separate Int counts. Neither is checked
            // against the other or against minTimeBetweenSamples.
            internal val samplesToCalculateSpeed: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.SamplesToCalculateSpeed.accessorFor(map)
            internal val airplaneSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.AirplaneSpeedMps.accessorFor(map)
            // The four Float speeds in this group (airplane, ambiguous, vehicle, bikingOrSlowCar)
            // are read independently. Nothing here enforces an ordering among them.
            internal val ambiguousSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.AmbiguousSpeedMps.accessorFor(map)
            internal val speedSampleConfidenceThreshold: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.SpeedSampleConfidenceThreshold.accessorFor(map)
            internal val numEvents: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.NumEvents.accessorFor(map)
            internal val vehicleSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.VehicleSpeedMps.accessorFor(map)
            internal val enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.Enabled.accessorFor(map)
            // The required-accuracy Float and the bearing threshold below are separate entries
            // from the speeds.
            internal val coarseLocationSpeedRequiredAccuracy: Accessor<Float> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.CoarseLocationSpeedRequiredAccuracy.accessorFor(map)
            internal val bearingFilteringThresholdDegrees: Accessor<Float> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.BearingFilteringThresholdDegrees.accessorFor(map)
            internal val bikingOrSlowCarSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.BikingOrSlowCarSpeedMps.accessorFor(map)
        }

        // Wraps the map for Udd.Monitors.AggregateCarConnection. It holds a group-wide enabled
        // flag and a nested monitors group with one flag per connection source.
        internal val aggregateCarConnection: AggregateCarConnectionAccessor get() = AggregateCarConnectionAccessor(map)

        @JvmInline
        value class AggregateCarConnectionAccessor(private val map: Map<String, Any?>) {

            // The unqualified MonitorsAccessor here resolves to the class nested just below, which
            // reads Udd.Monitors.AggregateCarConnection.Monitors. It is not the enclosing
            // UddAccessor.MonitorsAccessor.
            internal val monitors: MonitorsAccessor get() = MonitorsAccessor(map)

            @JvmInline
            value class MonitorsAccessor(private val map: Map<String, Any?>) {

                // Bluetooth, uiMode and carConnection are three single-flag accessors, each over
                // the same map.
                internal val bluetooth: BluetoothAccessor get() = BluetoothAccessor(map)

                @JvmInline
                value class BluetoothAccessor(private val map: Map<String, Any?>) {

                    // Reading this flag does not consult the group-wide enabled flag declared
                    // after the nested class. Combining the two is up to the caller.
                    internal val enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.AggregateCarConnection.Monitors.Bluetooth.Enabled.accessorFor(map)
                }

                internal val uiMode: UiModeAccessor get() = UiModeAccessor(map)

                @JvmInline
                value class UiModeAccessor(private val map: Map<String, Any?>) {

                    internal val enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.AggregateCarConnection.Monitors.UiMode.Enabled.accessorFor(map)
                }

                internal val carConnection: CarConnectionAccessor get() = CarConnectionAccessor(map)

                @JvmInline
                value class CarConnectionAccessor(private val map: Map<String, Any?>) {

                    internal val enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.AggregateCarConnection.Monitors.CarConnection.Enabled.accessorFor(map)
                }
            }

            // This is the group-wide flag at Udd.Monitors.AggregateCarConnection.Enabled. It is a
            // separate entry from the three per-source flags above.
            internal val enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.AggregateCarConnection.Enabled.accessorFor(map)
        }
    }
}
