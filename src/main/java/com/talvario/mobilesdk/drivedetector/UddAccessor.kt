package com.talvario.mobilesdk.drivedetector

import com.talvario.config.internal.Accessor
import kotlin.time.Duration

/**
 * Helper to make it easier to access UDD config variables
 */
@JvmInline
value class UddAccessor(private val map: Map<String, Any?>) {

    /**
     * Every group getter passes the whole map down unchanged, never a sub-map. The nesting only
     * mirrors the path under DriveDetectorConfig.Udd, so finding the right key in the full map is
     * left to each config entry's accessorFor.
     */
    internal val WakefulEventSink: WakefulEventSinkAccessor get() = WakefulEventSinkAccessor(map)

    /**
     * The nested classes are public but their members are internal, so code outside this module
     * can name these types yet read no setting through them.
     */
    @JvmInline
    value class WakefulEventSinkAccessor(private val map: Map<String, Any?>) {

        // The type argument is what callers receive. Keep it in step with the type of the
        // DriveDetectorConfig entry when either one changes.
        internal val Enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.WakefulEventSink.Enabled.accessorFor(map)
        // This comes back as a single String, not a list. Any splitting or parsing of the event
        // types is up to the caller.
        internal val EnabledForEventTypes: Accessor<String> get() = DriveDetectorConfig.Udd.WakefulEventSink.EnabledForEventTypes.accessorFor(map)
        internal val Duration: Accessor<Duration> get() = DriveDetectorConfig.Udd.WakefulEventSink.Duration.accessorFor(map)
    }

    internal val Wakelock: WakelockAccessor get() = WakelockAccessor(map)

    @JvmInline
    value class WakelockAccessor(private val map: Map<String, Any?>) {

        // Several groups have their own StopDelay: Wakelock, StepDetect, StepCount, Ua and Gps.
        // Each resolves to a separate entry under its own path, so changing one leaves the others
        // alone.
        internal val StopDelay: Accessor<Duration> get() = DriveDetectorConfig.Udd.Wakelock.StopDelay.accessorFor(map)
        internal val WakelockExpiry: Accessor<Duration> get() = DriveDetectorConfig.Udd.Wakelock.WakelockExpiry.accessorFor(map)
        internal val WakelockRenewPeriod: Accessor<Duration> get() = DriveDetectorConfig.Udd.Wakelock.WakelockRenewPeriod.accessorFor(map)
    }

    /**
     * Top-level settings sit directly under Udd, with no group wrapper in between.
     */
    internal val SensorBufferDuration: Accessor<Duration>
        get() = DriveDetectorConfig.Udd.SensorBufferDuration.accessorFor(map)

    internal val RestartDelay: Accessor<Duration>
        get() = DriveDetectorConfig.Udd.RestartDelay.accessorFor(map)

    internal val BypassBatteryCheck: Accessor<Boolean>
        get() = DriveDetectorConfig.Udd.BypassBatteryCheck.accessorFor(map)

    internal val Uat: UatAccessor get() = UatAccessor(map)

    @JvmInline
    value class UatAccessor(private val map: Map<String, Any?>) {

        // Returned as a raw String, as with EnabledForEventTypes. Interpreting it happens wherever
        // it is read.
        internal val Transitions: Accessor<String> get() = DriveDetectorConfig.Udd.Uat.Transitions.accessorFor(map)
    }

    internal val ManualGeofenceBreaks: ManualGeofenceBreaksAccessor get() = ManualGeofenceBreaksAccessor(map)

    @JvmInline
    value class ManualGeofenceBreaksAccessor(private val map: Map<String, Any?>) {

        // This count is a Long, while the other counts in this file are Int.
        internal val NumConsistentLocations: Accessor<Long> get() = DriveDetectorConfig.Udd.ManualGeofenceBreaks.NumConsistentLocations.accessorFor(map)
        internal val Enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.ManualGeofenceBreaks.Enabled.accessorFor(map)
    }

    internal val Trip: TripAccessor get() = TripAccessor(map)

    @JvmInline
    value class TripAccessor(private val map: Map<String, Any?>) {

        internal val FreshLocationInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.Trip.FreshLocationInterval.accessorFor(map)
    }

    internal val HealthCheck: HealthCheckAccessor get() = HealthCheckAccessor(map)

    @JvmInline
    value class HealthCheckAccessor(private val map: Map<String, Any?>) {

        internal val EventQueueOverflowEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.HealthCheck.EventQueueOverflowEnabled.accessorFor(map)
    }

    internal val StaleUatFilter: StaleUatFilterAccessor get() = StaleUatFilterAccessor(map)

    @JvmInline
    value class StaleUatFilterAccessor(private val map: Map<String, Any?>) {

        internal val Enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.StaleUatFilter.Enabled.accessorFor(map)
        internal val Threshold: Accessor<Duration> get() = DriveDetectorConfig.Udd.StaleUatFilter.Threshold.accessorFor(map)
    }

    internal val LocationThresholds: LocationThresholdsAccessor get() = LocationThresholdsAccessor(map)

    @JvmInline
    value class LocationThresholdsAccessor(private val map: Map<String, Any?>) {

        internal val HighAccuracyMeters: Accessor<Float> get() = DriveDetectorConfig.Udd.LocationThresholds.HighAccuracyMeters.accessorFor(map)
    }

    /**
     * The three EventQueueStats settings are flat properties on UddAccessor rather than a nested
     * group. Their entries live directly under Udd.
     */
    internal val EventQueueStatsLoggingInterval: Accessor<Duration>
        get() = DriveDetectorConfig.Udd.EventQueueStatsLoggingInterval.accessorFor(map)

    internal val EventQueueStatsEnabled: Accessor<Boolean>
        get() = DriveDetectorConfig.Udd.EventQueueStatsEnabled.accessorFor(map)

    internal val EventQueueStatsSlowSubscriberThreshold: Accessor<Duration>
        get() = DriveDetectorConfig.Udd.EventQueueStatsSlowSubscriberThreshold.accessorFor(map)

    /**
     * Not the same type as Monitors.StepDetectAccessor further down. The two have different
     * members and point at different entries.
     */
    internal val StepDetect: StepDetectAccessor get() = StepDetectAccessor(map)

    @JvmInline
    value class StepDetectAccessor(private val map: Map<String, Any?>) {

        internal val Enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.StepDetect.Enabled.accessorFor(map)
        internal val StopDelay: Accessor<Duration> get() = DriveDetectorConfig.Udd.StepDetect.StopDelay.accessorFor(map)
    }

    /**
     * Not the same type as Monitors.StepCountAccessor further down. Only this one has
     * SamplingWindow and StopDelay.
     */
    internal val StepCount: StepCountAccessor get() = StepCountAccessor(map)

    @JvmInline
    value class StepCountAccessor(private val map: Map<String, Any?>) {

        internal val Enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.StepCount.Enabled.accessorFor(map)
        internal val SamplingWindow: Accessor<Duration> get() = DriveDetectorConfig.Udd.StepCount.SamplingWindow.accessorFor(map)
        internal val StopDelay: Accessor<Duration> get() = DriveDetectorConfig.Udd.StepCount.StopDelay.accessorFor(map)
    }

    internal val Ua: UaAccessor get() = UaAccessor(map)

    @JvmInline
    value class UaAccessor(private val map: Map<String, Any?>) {

        internal val StopDelay: Accessor<Duration> get() = DriveDetectorConfig.Udd.Ua.StopDelay.accessorFor(map)
    }

    internal val Gps: GpsAccessor get() = GpsAccessor(map)

    @JvmInline
    value class GpsAccessor(private val map: Map<String, Any?>) {

        internal val FusedLocationProviderEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Gps.FusedLocationProviderEnabled.accessorFor(map)
        internal val StopDelay: Accessor<Duration> get() = DriveDetectorConfig.Udd.Gps.StopDelay.accessorFor(map)
    }

    internal val DirtyGeofenceTracker: DirtyGeofenceTrackerAccessor get() = DirtyGeofenceTrackerAccessor(map)

    @JvmInline
    value class DirtyGeofenceTrackerAccessor(private val map: Map<String, Any?>) {

        internal val TimelyEnablePeriod: Accessor<Duration> get() = DriveDetectorConfig.Udd.DirtyGeofenceTracker.TimelyEnablePeriod.accessorFor(map)
    }

    internal val ParkedLocation: ParkedLocationAccessor get() = ParkedLocationAccessor(map)

    @JvmInline
    value class ParkedLocationAccessor(private val map: Map<String, Any?>) {

        internal val WalkingSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.ParkedLocation.WalkingSpeedMps.accessorFor(map)
        internal val UseVehicleSpeedLoss: Accessor<Boolean> get() = DriveDetectorConfig.Udd.ParkedLocation.UseVehicleSpeedLoss.accessorFor(map)
        internal val UseCarConnectionLoss: Accessor<Boolean> get() = DriveDetectorConfig.Udd.ParkedLocation.UseCarConnectionLoss.accessorFor(map)
    }

    internal val StateChangeOverlap: Accessor<Duration>
        get() = DriveDetectorConfig.Udd.StateChangeOverlap.accessorFor(map)

    internal val States: StatesAccessor get() = StatesAccessor(map)

    /**
     * One nested group per state. Names such as GpsRequestInterval, HoldsWakelock,
     * MinDrivingConfidence and UaRequestInterval repeat across states, but each resolves to that
     * state's own entry. Tuning one state never changes another.
     */
    @JvmInline
    value class StatesAccessor(private val map: Map<String, Any?>) {

        // Settings read while in the Suspended state.
        internal val Suspended: SuspendedAccessor get() = SuspendedAccessor(map)

        @JvmInline
        value class SuspendedAccessor(private val map: Map<String, Any?>) {

            internal val UaRequestActive: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Suspended.UaRequestActive.accessorFor(map)
            internal val UaRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Suspended.UaRequestInterval.accessorFor(map)
            internal val UaRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Suspended.UaRequestEnabled.accessorFor(map)
            internal val PassiveGpsRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Suspended.PassiveGpsRequestEnabled.accessorFor(map)
            internal val GpsRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Suspended.GpsRequestInterval.accessorFor(map)
        }

        internal val Driving: DrivingAccessor get() = DrivingAccessor(map)

        @JvmInline
        value class DrivingAccessor(private val map: Map<String, Any?>) {

            // This is a separate MonitorsAccessor type from the top-level Udd.Monitors one and
            // from the one inside AggregateCarConnection. Refer to it through DrivingAccessor to
            // avoid picking up the wrong one.
            internal val Monitors: MonitorsAccessor get() = MonitorsAccessor(map)

            @JvmInline
            value class MonitorsAccessor(private val map: Map<String, Any?>) {

                internal val DriveEndActivity: DriveEndActivityAccessor get() = DriveEndActivityAccessor(map)

                @JvmInline
                value class DriveEndActivityAccessor(private val map: Map<String, Any?>) {

                    // Monitor settings scoped to the Driving state, under States.Driving.Monitors
                    // rather than the top-level Monitors group.
                    internal val Enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.Enabled.accessorFor(map)
                    internal val ZStill: Accessor<Int> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.ZStill.accessorFor(map)
                    // VehicleSpeedMps is also defined on States.Driving, Monitors.Speed and
                    // Monitors.CoarseSpeed. These are four separate entries that can hold
                    // different values.
                    internal val VehicleSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.VehicleSpeedMps.accessorFor(map)
                    internal val Bias: Accessor<Int> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.Bias.accessorFor(map)
                    internal val NotDrivingThreshold: Accessor<Int> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.NotDrivingThreshold.accessorFor(map)
                    internal val AmbiguousThreshold: Accessor<Int> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.AmbiguousThreshold.accessorFor(map)
                    internal val Duration: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.Duration.accessorFor(map)
                    // The type argument here is Duration. Callers receive a Duration, not a
                    // Float.
                    internal val MinDistance: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.MinDistance.accessorFor(map)
                    internal val WStillU: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.WStillU.accessorFor(map)
                    internal val WStillD: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.WStillD.accessorFor(map)
                    internal val WTilting: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.WTilting.accessorFor(map)
                    internal val WOnFoot: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.WOnFoot.accessorFor(map)
                    internal val WOnBicycle: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.WOnBicycle.accessorFor(map)
                    internal val WUnknown: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.DriveEndActivity.WUnknown.accessorFor(map)
                }

                internal val Stationary: StationaryAccessor get() = StationaryAccessor(map)

                @JvmInline
                value class StationaryAccessor(private val map: Map<String, Any?>) {

                    internal val Enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.Stationary.Enabled.accessorFor(map)
                    internal val MinDuration: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.Stationary.MinDuration.accessorFor(map)
                    internal val MonitorWindow: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.Stationary.MonitorWindow.accessorFor(map)
                    internal val MaxDistance: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.Stationary.MaxDistance.accessorFor(map)
                    internal val MaxSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.Monitors.Stationary.MaxSpeedMps.accessorFor(map)
                }
            }

            // Driving, Idle and UaBurst each carry their own Int MinDrivingConfidence.
            internal val MinDrivingConfidence: Accessor<Int> get() = DriveDetectorConfig.Udd.States.Driving.MinDrivingConfidence.accessorFor(map)
            internal val VehicleSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Driving.VehicleSpeedMps.accessorFor(map)
            internal val TimeoutWithoutActiveConnection: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Driving.TimeoutWithoutActiveConnection.accessorFor(map)
            internal val TimeoutWithActiveConnection: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Driving.TimeoutWithActiveConnection.accessorFor(map)
            internal val UaRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Driving.UaRequestInterval.accessorFor(map)
            internal val GpsRequestActive: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Driving.GpsRequestActive.accessorFor(map)
            internal val StepCountRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Driving.StepCountRequestEnabled.accessorFor(map)
            internal val HoldsWakelock: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Driving.HoldsWakelock.accessorFor(map)
            internal val GpsRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Driving.GpsRequestInterval.accessorFor(map)
            internal val StepDetectRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Driving.StepDetectRequestEnabled.accessorFor(map)
            internal val StepCountRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Driving.StepCountRequestInterval.accessorFor(map)
        }

        // Settings read while in the Flying state.
        internal val Flying: FlyingAccessor get() = FlyingAccessor(map)

        @JvmInline
        value class FlyingAccessor(private val map: Map<String, Any?>) {

            internal val PassiveGpsRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Flying.PassiveGpsRequestEnabled.accessorFor(map)
            internal val GpsRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Flying.GpsRequestInterval.accessorFor(map)
            internal val Timeout: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Flying.Timeout.accessorFor(map)
        }

        // Settings read while in the GpsBurst state.
        internal val GpsBurst: GpsBurstAccessor get() = GpsBurstAccessor(map)

        @JvmInline
        value class GpsBurstAccessor(private val map: Map<String, Any?>) {

            internal val UaRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.GpsBurst.UaRequestInterval.accessorFor(map)
            internal val TimeoutWithActiveConnection: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.GpsBurst.TimeoutWithActiveConnection.accessorFor(map)
            internal val StepCountRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.GpsBurst.StepCountRequestEnabled.accessorFor(map)
            internal val HoldsWakelock: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.GpsBurst.HoldsWakelock.accessorFor(map)
            internal val GpsRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.GpsBurst.GpsRequestInterval.accessorFor(map)
            internal val StepDetectRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.GpsBurst.StepDetectRequestEnabled.accessorFor(map)
            // The Enabled flag and the duration below are separate entries. Reading
            // TimeoutWithoutAnyLocation returns the duration whatever the flag says, so a caller
            // must check the flag itself.
            internal val TimeoutWithoutAnyLocationEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.GpsBurst.TimeoutWithoutAnyLocationEnabled.accessorFor(map)
            internal val TimeoutWithoutAnyLocation: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.GpsBurst.TimeoutWithoutAnyLocation.accessorFor(map)
            internal val TimeoutWithoutActiveConnection: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.GpsBurst.TimeoutWithoutActiveConnection.accessorFor(map)
            // As with the location timeout, this flag does not gate the duration below. Both are
            // read independently.
            internal val TimeoutWithoutAnySpeedEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.GpsBurst.TimeoutWithoutAnySpeedEnabled.accessorFor(map)
            internal val TimeoutWithoutAnySpeed: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.GpsBurst.TimeoutWithoutAnySpeed.accessorFor(map)
            internal val ActivityLockout: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.GpsBurst.ActivityLockout.accessorFor(map)
            internal val StepCountRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.GpsBurst.StepCountRequestInterval.accessorFor(map)
        }

        // Settings read while in the Idle state. Most of the Geofence* settings come in flag and
        // window (or value) pairs, and each half is read independently.
        internal val Idle: IdleAccessor get() = IdleAccessor(map)

        @JvmInline
        value class IdleAccessor(private val map: Map<String, Any?>) {

            internal val StepDetectRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.StepDetectRequestEnabled.accessorFor(map)
            internal val PassiveGpsRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.PassiveGpsRequestEnabled.accessorFor(map)
            internal val GpsRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Idle.GpsRequestInterval.accessorFor(map)
            internal val GeofenceStepCountSuppressionWindow: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceStepCountSuppressionWindow.accessorFor(map)
            internal val GeofenceOnFootSuppressionEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceOnFootSuppressionEnabled.accessorFor(map)
            internal val StepCountRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.StepCountRequestEnabled.accessorFor(map)
            internal val UaRequestActive: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.UaRequestActive.accessorFor(map)
            internal val GeofenceLongDistanceCheckEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceLongDistanceCheckEnabled.accessorFor(map)
            internal val GeofenceStepDetectSuppressionEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceStepDetectSuppressionEnabled.accessorFor(map)
            internal val UaRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.UaRequestEnabled.accessorFor(map)
            internal val GeofenceRecentDrivingCheckEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceRecentDrivingCheckEnabled.accessorFor(map)
            internal val MinDrivingConfidence: Accessor<Int> get() = DriveDetectorConfig.Udd.States.Idle.MinDrivingConfidence.accessorFor(map)
            internal val GeofenceRecentDrivingConfidence: Accessor<Int> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceRecentDrivingConfidence.accessorFor(map)
            internal val GeofenceOnFootSuppressionWindow: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceOnFootSuppressionWindow.accessorFor(map)
            internal val GeofenceStepDetectSuppressionWindow: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceStepDetectSuppressionWindow.accessorFor(map)
            internal val GeofenceStepCountSuppressionEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceStepCountSuppressionEnabled.accessorFor(map)
            internal val GeofenceLongDistance: Accessor<Float> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceLongDistance.accessorFor(map)
            internal val GeofenceRecentDrivingWindow: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Idle.GeofenceRecentDrivingWindow.accessorFor(map)
            internal val StepCountRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Idle.StepCountRequestInterval.accessorFor(map)
            internal val UaRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.Idle.UaRequestInterval.accessorFor(map)
        }

        // Settings read while in the UaBurst state. Its own Enabled flag sits alongside the
        // per-state request settings.
        internal val UaBurst: UaBurstAccessor get() = UaBurstAccessor(map)

        @JvmInline
        value class UaBurstAccessor(private val map: Map<String, Any?>) {

            internal val Enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.Enabled.accessorFor(map)
            internal val TimeoutExitsToIdle: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.TimeoutExitsToIdle.accessorFor(map)
            internal val StepDetectRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.StepDetectRequestEnabled.accessorFor(map)
            internal val PassiveGpsRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.PassiveGpsRequestEnabled.accessorFor(map)
            internal val GpsRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.UaBurst.GpsRequestInterval.accessorFor(map)
            internal val MinDrivingConfidence: Accessor<Int> get() = DriveDetectorConfig.Udd.States.UaBurst.MinDrivingConfidence.accessorFor(map)
            internal val StepCountRequestEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.StepCountRequestEnabled.accessorFor(map)
            internal val ConsumeStepCount: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.ConsumeStepCount.accessorFor(map)
            internal val HoldsWakelock: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.HoldsWakelock.accessorFor(map)
            internal val UaRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.UaBurst.UaRequestInterval.accessorFor(map)
            internal val NoActivityCheck: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.NoActivityCheck.accessorFor(map)
            internal val ConsumeOnFoot: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.ConsumeOnFoot.accessorFor(map)
            internal val Timeout: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.UaBurst.Timeout.accessorFor(map)
            internal val ConsumeStepDetect: Accessor<Boolean> get() = DriveDetectorConfig.Udd.States.UaBurst.ConsumeStepDetect.accessorFor(map)
            internal val StepCountRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.States.UaBurst.StepCountRequestInterval.accessorFor(map)
        }
    }

    /**
     * Geofence settings sit directly under Udd and are not scoped to any state.
     */
    internal val Geofence: GeofenceAccessor get() = GeofenceAccessor(map)

    @JvmInline
    value class GeofenceAccessor(private val map: Map<String, Any?>) {

        internal val CellAccuracyMeters: Accessor<Float> get() = DriveDetectorConfig.Udd.Geofence.CellAccuracyMeters.accessorFor(map)
        internal val MinAccuracyDeltaMeters: Accessor<Float> get() = DriveDetectorConfig.Udd.Geofence.MinAccuracyDeltaMeters.accessorFor(map)
        internal val GpsRequestInterval: Accessor<Duration> get() = DriveDetectorConfig.Udd.Geofence.GpsRequestInterval.accessorFor(map)
        // MinRadiusMeters and MaxRadiusMeters are read as independent entries. Nothing here
        // relates one bound to the other.
        internal val MinRadiusMeters: Accessor<Float> get() = DriveDetectorConfig.Udd.Geofence.MinRadiusMeters.accessorFor(map)
        internal val MaxRadiusMeters: Accessor<Float> get() = DriveDetectorConfig.Udd.Geofence.MaxRadiusMeters.accessorFor(map)
        internal val MinRadiusDeltaMeters: Accessor<Float> get() = DriveDetectorConfig.Udd.Geofence.MinRadiusDeltaMeters.accessorFor(map)
        internal val GeofenceUpdateLocationRequestTimeout: Accessor<Duration> get() = DriveDetectorConfig.Udd.Geofence.GeofenceUpdateLocationRequestTimeout.accessorFor(map)
        internal val ParkedFenceEnabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Geofence.ParkedFenceEnabled.accessorFor(map)
        internal val ParkedFenceRadiusMeters: Accessor<Float> get() = DriveDetectorConfig.Udd.Geofence.ParkedFenceRadiusMeters.accessorFor(map)
        internal val ParkedFencePlantingWindow: Accessor<Duration> get() = DriveDetectorConfig.Udd.Geofence.ParkedFencePlantingWindow.accessorFor(map)
        internal val TargetBreakPeriod: Accessor<Duration> get() = DriveDetectorConfig.Udd.Geofence.TargetBreakPeriod.accessorFor(map)
        internal val InputBufferSize: Accessor<Int> get() = DriveDetectorConfig.Udd.Geofence.InputBufferSize.accessorFor(map)
    }

    /**
     * Top-level monitors, with entries under Udd.Monitors rather than under a state. This is a
     * separate type from States.Driving.MonitorsAccessor, though the name is the same.
     */
    internal val Monitors: MonitorsAccessor get() = MonitorsAccessor(map)

    @JvmInline
    value class MonitorsAccessor(private val map: Map<String, Any?>) {

        // Settings for the OnFoot monitor under Udd.Monitors.
        internal val OnFoot: OnFootAccessor get() = OnFootAccessor(map)

        @JvmInline
        value class OnFootAccessor(private val map: Map<String, Any?>) {

            internal val Enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.OnFoot.Enabled.accessorFor(map)
            internal val NumEvents: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.OnFoot.NumEvents.accessorFor(map)
            internal val MinConfidence: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.OnFoot.MinConfidence.accessorFor(map)
            internal val MaxAge: Accessor<Duration> get() = DriveDetectorConfig.Udd.Monitors.OnFoot.MaxAge.accessorFor(map)
        }

        internal val Speed: SpeedAccessor get() = SpeedAccessor(map)

        @JvmInline
        value class SpeedAccessor(private val map: Map<String, Any?>) {

            // AirplaneSpeedMps also exists on CoarseSpeed, as a separate entry.
            internal val AirplaneSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.Monitors.Speed.AirplaneSpeedMps.accessorFor(map)
            internal val Enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.Speed.Enabled.accessorFor(map)
            internal val NumEvents: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.Speed.NumEvents.accessorFor(map)
            internal val MaxAge: Accessor<Duration> get() = DriveDetectorConfig.Udd.Monitors.Speed.MaxAge.accessorFor(map)
            internal val VehicleSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.Monitors.Speed.VehicleSpeedMps.accessorFor(map)
        }

        internal val StepDetect: StepDetectAccessor get() = StepDetectAccessor(map)

        @JvmInline
        value class StepDetectAccessor(private val map: Map<String, Any?>) {

            internal val Enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.StepDetect.Enabled.accessorFor(map)
            internal val NumSteps: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.StepDetect.NumSteps.accessorFor(map)
            internal val MaxAge: Accessor<Duration> get() = DriveDetectorConfig.Udd.Monitors.StepDetect.MaxAge.accessorFor(map)
        }

        internal val DriveStartActivity: DriveStartActivityAccessor get() = DriveStartActivityAccessor(map)

        @JvmInline
        value class DriveStartActivityAccessor(private val map: Map<String, Any?>) {

            internal val Enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.DriveStartActivity.Enabled.accessorFor(map)
            internal val MinInVehicleCount: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.DriveStartActivity.MinInVehicleCount.accessorFor(map)
            internal val DrivingThreshold: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.DriveStartActivity.DrivingThreshold.accessorFor(map)
            internal val AmbiguousThreshold: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.DriveStartActivity.AmbiguousThreshold.accessorFor(map)
            internal val Bias: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.DriveStartActivity.Bias.accessorFor(map)
        }

        internal val StepCount: StepCountAccessor get() = StepCountAccessor(map)

        @JvmInline
        value class StepCountAccessor(private val map: Map<String, Any?>) {

            internal val Enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.StepCount.Enabled.accessorFor(map)
            internal val NumSteps: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.StepCount.NumSteps.accessorFor(map)
            internal val MaxAge: Accessor<Duration> get() = DriveDetectorConfig.Udd.Monitors.StepCount.MaxAge.accessorFor(map)
        }

        // Settings for the CoarseSpeed monitor. Its AirplaneSpeedMps, VehicleSpeedMps, NumEvents
        // and MaxAge are separate from the same-named Speed settings.
        internal val CoarseSpeed: CoarseSpeedAccessor get() = CoarseSpeedAccessor(map)

        @JvmInline
        value class CoarseSpeedAccessor(private val map: Map<String, Any?>) {

            internal val MaxAge: Accessor<Duration> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.MaxAge.accessorFor(map)
            internal val MinTimeBetweenSamples: Accessor<Duration> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.MinTimeBetweenSamples.accessorFor(map)
            internal val SamplesToCalculateSpeed: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.SamplesToCalculateSpeed.accessorFor(map)
            internal val AirplaneSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.AirplaneSpeedMps.accessorFor(map)
            internal val AmbiguousSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.AmbiguousSpeedMps.accessorFor(map)
            internal val SpeedSampleConfidenceThreshold: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.SpeedSampleConfidenceThreshold.accessorFor(map)
            internal val NumEvents: Accessor<Int> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.NumEvents.accessorFor(map)
            internal val VehicleSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.VehicleSpeedMps.accessorFor(map)
            internal val Enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.Enabled.accessorFor(map)
            internal val CoarseLocationSpeedRequiredAccuracy: Accessor<Float> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.CoarseLocationSpeedRequiredAccuracy.accessorFor(map)
            internal val BearingFilteringThresholdDegrees: Accessor<Float> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.BearingFilteringThresholdDegrees.accessorFor(map)
            internal val BikingOrSlowCarSpeedMps: Accessor<Float> get() = DriveDetectorConfig.Udd.Monitors.CoarseSpeed.BikingOrSlowCarSpeedMps.accessorFor(map)
        }

        // Car-connection settings, with three child monitors each having its own Enabled flag.
        internal val AggregateCarConnection: AggregateCarConnectionAccessor get() = AggregateCarConnectionAccessor(map)

        @JvmInline
        value class AggregateCarConnectionAccessor(private val map: Map<String, Any?>) {

            // This is a third MonitorsAccessor type, nested under AggregateCarConnection. It is
            // unrelated to the other two.
            internal val Monitors: MonitorsAccessor get() = MonitorsAccessor(map)

            @JvmInline
            value class MonitorsAccessor(private val map: Map<String, Any?>) {

                internal val Bluetooth: BluetoothAccessor get() = BluetoothAccessor(map)

                @JvmInline
                value class BluetoothAccessor(private val map: Map<String, Any?>) {

                    // Each child monitor's Enabled is its own entry: Bluetooth, UiMode and
                    // CarConnection. How these combine with the aggregate flag below is not
                    // decided here.
                    internal val Enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.AggregateCarConnection.Monitors.Bluetooth.Enabled.accessorFor(map)
                }

                internal val UiMode: UiModeAccessor get() = UiModeAccessor(map)

                @JvmInline
                value class UiModeAccessor(private val map: Map<String, Any?>) {

                    internal val Enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.AggregateCarConnection.Monitors.UiMode.Enabled.accessorFor(map)
                }

                internal val CarConnection: CarConnectionAccessor get() = CarConnectionAccessor(map)

                @JvmInline
                value class CarConnectionAccessor(private val map: Map<String, Any?>) {

                    internal val Enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.AggregateCarConnection.Monitors.CarConnection.Enabled.accessorFor(map)
                }
            }

            // The aggregate Enabled flag is a separate entry from the Enabled flags of the three
            // child monitors above.
            internal val Enabled: Accessor<Boolean> get() = DriveDetectorConfig.Udd.Monitors.AggregateCarConnection.Enabled.accessorFor(map)
        }
    }
}
