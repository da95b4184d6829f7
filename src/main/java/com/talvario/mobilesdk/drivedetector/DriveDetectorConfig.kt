/*
 * Declares the drive detector's runtime settings as a tree of singleton objects under
 * DriveDetectorConfig.Udd, with one leaf object per config key. Each leaf delegates to
 * RuntimeAccessorDefinition.create with three things: a dotted key that follows its nesting in
 * camel case, a typed default, and a lambda that turns the raw config value into the setting's
 * type. The leaves differ in how that lambda treats mistyped or malformed input. Some use hard
 * casts that throw, some use safe casts that give null, some use OrNull parsers, some use Lenients
 * helpers and some use toString conversions. The Map extension at the end wraps a raw map in a
 * UddAccessor.
 */
package com.talvario.mobilesdk.drivedetector

import com.talvario.config.internal.Lenients
import kotlin.time.Duration
import com.talvario.config.internal.Accessor
import com.talvario.config.internal.RuntimeAccessorDefinition



/**
 * Holds no state of its own beyond the nested Udd tree. Every leaf is a Kotlin object, initialised
 * on first access, so each create call and each default literal parse runs at most once. A
 * malformed default literal would therefore throw when its object is first touched, not at
 * startup.
 */
internal object DriveDetectorConfig {
    /**
     * Root of every key in this file; each key starts with the udd prefix. Keys are string
     * literals, so renaming or moving a nested object does not change the key it reads; the
     * literal must be edited separately.
     */
    @CmtPublicApi
    object Udd {
        /**
         * Wakelock timings. All three convert through Lenients.lenientDuration, so the input forms
         * they accept are those of that helper, not the strict ISO-8601 parsers used by most
         * duration keys below.
         */
        object Wakelock {
            /**
             * Default is 5 seconds. The key is udd.wakelock.stopDelay, distinct from the other
             * StopDelay objects under Gps, StepCount, StepDetect and Ua, which have 3-second
             * defaults.
             */
            object StopDelay : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.wakelock.stopDelay", 
                Duration.parse("PT5S"), { secure ->
                    Lenients.lenientDuration(secure)
                })

            /**
             * Default 59 minutes. Unlike StopDelay, this object also exposes a parser property
             * that applies the same lenient conversion as the lambda given to create, so code
             * holding the object can convert a raw value the same way.
             */
            object WakelockExpiry : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.wakelock.wakelockExpiry", 
                Duration.parse("PT59M"), { secure ->
                    Lenients.lenientDuration(secure)
                }) {
                // Leniently converts a raw config value to a duration.
                val parser: (Any) -> Duration? = { Lenients.lenientDuration(it) }
            }

            /**
             * Default 50 minutes, 9 minutes shorter than the WakelockExpiry default of 59. The two
             * keys are read independently, so nothing in this file keeps the renew period below
             * the expiry when either one is overridden.
             */
            object WakelockRenewPeriod : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.wakelock.wakelockRenewPeriod", 
                Duration.parse("PT50M"), { secure ->
                    Lenients.lenientDuration(secure)
                }) {
                // Leniently converts a raw config value to a duration.
                val parser: (Any) -> Duration? = { Lenients.lenientDuration(it) }
            }
        }
        // Runtime configuration settings of the drive detector. Each setting is a named object that
        // delegates its accessor, default value and key to a runtime accessor definition.

        object BypassBatteryCheck : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
            "udd.bypassBatteryCheck",
            false,
            { it as Boolean },
        )

        /**
         * Holds a single timing setting for the dirty geofence tracker.
         */
        object DirtyGeofenceTracker {
            // Default 10 seconds. It uses a hard String cast followed by parseIsoString, so a raw
            // number throws ClassCastException and a string such as 10s throws
            // IllegalArgumentException; this converter never returns null.
            object TimelyEnablePeriod : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                "udd.dirtyGeofenceTracker.timelyEnablePeriod",
                Duration.parseIsoString("PT10S"),
                { Duration.parseIsoString(it as String) },
            )
        }

        /**
         * Default false. The hard cast means the raw value must already be a Boolean; the string
         * true fails with ClassCastException rather than being parsed.
         */
        object EventQueueStatsEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
            "udd.eventQueueStatsEnabled",
            false,
            { it as Boolean },
        )

        /**
         * Default 30 seconds. The raw value must be an ISO-8601 string such as PT1M; any other
         * type or any other format throws during conversion.
         */
        object EventQueueStatsLoggingInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
            "udd.eventQueueStatsLoggingInterval",
            Duration.parseIsoString("PT30S"),
            { Duration.parseIsoString(it as String) },
        )

        /**
         * The PT0.500S default parses to 500 milliseconds; ISO-8601 allows a fractional seconds
         * part, so PT0.5S gives the same value.
         */
        object EventQueueStatsSlowSubscriberThreshold : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
            "udd.eventQueueStatsSlowSubscriberThreshold",
            Duration.parseIsoString("PT0.500S"),
            { Duration.parseIsoString(it as String) },
        )

        /**
         * Geofence sizing and timing. The Float and Int settings here hard-cast to Number, so any
         * boxed numeric type works: an Int 300 becomes 300f and a Double 2.7 becomes 2.7f. A
         * numeric string such as "300" throws ClassCastException instead.
         */
        object Geofence {
            // Default 250f. This is twice the MinRadiusMeters default of 125f and half the
            // MaxRadiusMeters default of 500f; no relation between these keys is checked here.
            object CellAccuracyMeters : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                "udd.geofence.cellAccuracyMeters",
                250f,
                { (it as Number).toFloat() },
            )

            // Default 30 seconds, the same as GpsRequestInterval below but under a separate key,
            // so changing one leaves the other alone.
            object GeofenceUpdateLocationRequestTimeout : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                "udd.geofence.geofenceUpdateLocationRequestTimeout",
                Duration.parseIsoString("PT30S"),
                { Duration.parseIsoString(it as String) },
            )

            // Default 30 seconds. Like the other duration keys in this object, a non-string or
            // non-ISO raw value throws rather than falling back to null.
            object GpsRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                "udd.geofence.gpsRequestInterval",
                Duration.parseIsoString("PT30S"),
                { Duration.parseIsoString(it as String) },
            )

            // Converted with Number.toInt, which truncates toward zero: a raw 10.9 becomes 10 and
            // -1.5 becomes -1. No lower bound is applied here, so 0 or a negative size passes
            // through unchanged.
            object InputBufferSize : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                "udd.geofence.inputBufferSize",
                10,
                { (it as Number).toInt() },
            )

            /**
             * Maximum geofence radius in meters.
             */
            object MaxRadiusMeters : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                "udd.geofence.maxRadiusMeters",
                500f,
                { (it as Number).toFloat() },
            )

            // Default 3f. Like every Float key in this object, any numeric type is narrowed to
            // Float, so a raw Long or Double may lose precision at very large or very fine values.
            object MinAccuracyDeltaMeters : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                "udd.geofence.minAccuracyDeltaMeters",
                3f,
                { (it as Number).toFloat() },
            )

            // Default 25f. MinRadiusMeters (125f) and MaxRadiusMeters (500f) are separate keys,
            // and nothing in this file keeps the minimum below the maximum when either is
            // overridden.
            object MinRadiusDeltaMeters : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                "udd.geofence.minRadiusDeltaMeters",
                25f,
                { (it as Number).toFloat() },
            )

            /**
             * Minimum geofence radius in meters.
             */
            object MinRadiusMeters : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                "udd.geofence.minRadiusMeters",
                125f,
                { (it as Number).toFloat() },
            )

            // Default true. The hard cast means a raw string true or a number 1 throws
            // ClassCastException instead of enabling the fence.
            object ParkedFenceEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                "udd.geofence.parkedFenceEnabled",
                true,
                { it as Boolean },
            )

            // Default 5 minutes, parsed strictly from an ISO-8601 string such as PT5M.
            object ParkedFencePlantingWindow : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                "udd.geofence.parkedFencePlantingWindow",
                Duration.parseIsoString("PT5M"),
                { Duration.parseIsoString(it as String) },
            )

            // Default 125f, equal to the MinRadiusMeters default but read from its own key.
            object ParkedFenceRadiusMeters : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                "udd.geofence.parkedFenceRadiusMeters",
                125f,
                { (it as Number).toFloat() },
            )

            // Default 20 seconds. Strict ISO-8601 parsing applies, so 20s is rejected with
            // IllegalArgumentException.
            object TargetBreakPeriod : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                "udd.geofence.targetBreakPeriod",
                Duration.parseIsoString("PT20S"),
                { Duration.parseIsoString(it as String) },
            )
        }

        /**
         * GPS settings. Both use the same throwing converters as the Geofence object above.
         */
        object Gps {
            /**
             * Default false. Only a raw Boolean converts; any other type throws
             * ClassCastException.
             */
            object FusedLocationProviderEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                "udd.gps.fusedLocationProviderEnabled",
                false,
                { it as Boolean },
            )

            /**
             * Default 3 seconds under udd.gps.stopDelay. Code must name the enclosing object
             * (Gps.StopDelay) to tell it apart from the other StopDelay leaves.
             */
            object StopDelay : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                "udd.gps.stopDelay",
                Duration.parseIsoString("PT3S"),
                { Duration.parseIsoString(it as String) },
            )
        }

        // Runtime config definitions of the drive detector, each keyed by its full config path.
        object HealthCheck {

            /**
             * From this point, this object and the Monitors tree use safe casts, so a raw value of
             * the wrong type converts to null instead of throwing. For example, the string true
             * gives null here because it is not a Boolean. Default true.
             */
            object EventQueueOverflowEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                "udd.healthCheck.eventQueueOverflowEnabled",
                true,
                { it as? Boolean }
            )
        }

        /**
         * Per-monitor switches and thresholds, each under udd.monitors plus the monitor's
         * camel-cased name.
         */
        object Monitors {

            /**
             * Combines car-connection sources. It has its own Enabled switch plus a nested
             * Monitors object for the individual sources.
             */
            object AggregateCarConnection {

                /**
                 * Default true. Read separately from the three nested source switches; this
                 * converter does not combine them.
                 */
                object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.monitors.aggregateCarConnection.enabled",
                    true,
                    { it as? Boolean }
                )

                /**
                 * Shares its simple name with the enclosing Udd.Monitors. Inside
                 * AggregateCarConnection the bare name Monitors resolves to this nested object, so
                 * code outside must qualify the path.
                 */
                object Monitors {

                    // The three sub-monitor switches under this object (CarConnection, Bluetooth,
                    // UiMode) each default to true and each have their own key nested under the
                    // aggregate key.
                    object CarConnection {

                        /**
                         * The key repeats monitors twice because the nesting repeats it: once for
                         * Udd.Monitors and once for the aggregate's own Monitors object.
                         */
                        object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                            "udd.monitors.aggregateCarConnection.monitors.carConnection.enabled",
                            true,
                            { it as? Boolean }
                        )
                    }

                    // Bluetooth source switch, keyed under
                    // aggregateCarConnection.monitors.bluetooth.
                    object Bluetooth {

                        /**
                         * Default true. A non-Boolean raw value converts to null.
                         */
                        object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                            "udd.monitors.aggregateCarConnection.monitors.bluetooth.enabled",
                            true,
                            { it as? Boolean }
                        )
                    }

                    // UI mode source switch, keyed under aggregateCarConnection.monitors.uiMode.
                    object UiMode {

                        /**
                         * Default true. A non-Boolean raw value converts to null.
                         */
                        object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                            "udd.monitors.aggregateCarConnection.monitors.uiMode.enabled",
                            true,
                            { it as? Boolean }
                        )
                    }
                }
            }

            /**
             * Coarse speed monitor settings. Its Enabled defaults to false, unlike the Speed
             * monitor, whose Enabled defaults to true. Numeric keys use a safe Number cast, so a
             * numeric string converts to null rather than throwing.
             */
            object CoarseSpeed {

                /**
                 * Default 90f, the same as Speed.AirplaneSpeedMps but read from a separate key.
                 */
                object AirplaneSpeedMps : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.airplaneSpeedMps",
                    90f,
                    { (it as? Number)?.toFloat() }
                )

                /**
                 * The speed defaults in this object ascend: ambiguous 2.24, vehicle 4.02,
                 * biking-or-slow-car 5.36, airplane 90. Overriding one does not check its order
                 * against the others.
                 */
                object AmbiguousSpeedMps : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.ambiguousSpeedMps",
                    2.24f,
                    { (it as? Number)?.toFloat() }
                )

                /**
                 * Default 100f. Numeric raw values of any type are narrowed to Float; non-numbers
                 * give null.
                 */
                object BearingFilteringThresholdDegrees : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.bearingFilteringThresholdDegrees",
                    100f,
                    { (it as? Number)?.toFloat() }
                )

                /**
                 * Default 5.36f, between the vehicle default of 4.02f and the airplane default of
                 * 90f.
                 */
                object BikingOrSlowCarSpeedMps : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.bikingOrSlowCarSpeedMps",
                    5.36f,
                    { (it as? Number)?.toFloat() }
                )

                /**
                 * Default 90f. A raw Int such as 75 converts to 75f.
                 */
                object CoarseLocationSpeedRequiredAccuracy : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.coarseLocationSpeedRequiredAccuracy",
                    90f,
                    { (it as? Number)?.toFloat() }
                )

                /**
                 * Default false. A raw string false gives null rather than false, because only a
                 * Boolean passes the safe cast.
                 */
                object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.enabled",
                    false,
                    { it as? Boolean }
                )

                /**
                 * Default 10 minutes. parseIsoStringOrNull accepts only ISO-8601, so both a
                 * non-string raw value and a string such as 10m yield null.
                 */
                object MaxAge : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.maxAge",
                    Duration.parseIsoString("PT10M"),
                    { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } }
                )

                /**
                 * PT0.800S is 800 milliseconds. ISO-8601 parsing also accepts PT0.8S for the same
                 * value.
                 */
                object MinTimeBetweenSamples : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.minTimeBetweenSamples",
                    Duration.parseIsoString("PT0.800S"),
                    { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } }
                )

                /**
                 * Default 6. Number.toInt truncates toward zero, so a raw 6.9 gives 6.
                 */
                object NumEvents : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.numEvents",
                    6,
                    { (it as? Number)?.toInt() }
                )

                /**
                 * Default 3. A non-number raw value converts to null.
                 */
                object SamplesToCalculateSpeed : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.samplesToCalculateSpeed",
                    3,
                    { (it as? Number)?.toInt() }
                )

                /**
                 * Default 3, the same as SamplesToCalculateSpeed but held under a separate key.
                 */
                object SpeedSampleConfidenceThreshold : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.speedSampleConfidenceThreshold",
                    3,
                    { (it as? Number)?.toInt() }
                )

                /**
                 * Default 4.02f. Five keys in this file default to 4.02f: this one,
                 * Speed.VehicleSpeedMps, States.Driving.VehicleSpeedMps,
                 * DriveEndActivity.VehicleSpeedMps and Stationary.MaxSpeedMps. Changing one
                 * default leaves the other four as they are.
                 */
                object VehicleSpeedMps : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                    "udd.monitors.coarseSpeed.vehicleSpeedMps",
                    4.02f,
                    { (it as? Number)?.toFloat() }
                )
            }

            /**
             * Drive start activity thresholds. The defaults are AmbiguousThreshold 30, Bias 30,
             * DrivingThreshold 60 and MinInVehicleCount 1, and they are all read independently.
             */
            object DriveStartActivity {

                /**
                 * Default 30, half the DrivingThreshold default of 60.
                 */
                object AmbiguousThreshold : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.driveStartActivity.ambiguousThreshold",
                    30,
                    { (it as? Number)?.toInt() }
                )

                /**
                 * Default 30, equal to the AmbiguousThreshold default. A raw 30.5 truncates to 30.
                 */
                object Bias : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.driveStartActivity.bias",
                    30,
                    { (it as? Number)?.toInt() }
                )

                /**
                 * Default 60. Nothing here keeps it above AmbiguousThreshold when either key is
                 * overridden.
                 */
                object DrivingThreshold : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.driveStartActivity.drivingThreshold",
                    60,
                    { (it as? Number)?.toInt() }
                )

                /**
                 * Default true. A non-Boolean raw value converts to null.
                 */
                object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.monitors.driveStartActivity.enabled",
                    true,
                    { it as? Boolean }
                )

                /**
                 * Default 1. Number.toInt truncates, so a raw 0.9 becomes 0.
                 */
                object MinInVehicleCount : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.driveStartActivity.minInVehicleCount",
                    1,
                    { (it as? Number)?.toInt() }
                )
            }

            /**
             * On-foot monitor settings. Its MaxAge converts with Duration::parseOrNull, which
             * accepts both ISO-8601 (PT2M) and Kotlin's own format (2m). That makes it more
             * permissive than the parseIsoStringOrNull keys in CoarseSpeed.
             */
            object OnFoot {

                /**
                 * Default true. A non-Boolean raw value converts to null.
                 */
                object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.monitors.onFoot.enabled",
                    true,
                    { it as? Boolean }
                )

                // Default is an ISO-8601 duration string
                object MaxAge : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.monitors.onFoot.maxAge",
                    Duration.parse("PT2M"),
                    { (it as? String)?.let(Duration::parseOrNull) }
                )

                /**
                 * Default 80. A raw Double such as 79.9 truncates to 79.
                 */
                object MinConfidence : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.onFoot.minConfidence",
                    80,
                    { (it as? Number)?.toInt() }
                )

                /**
                 * Default 3. A non-number raw value converts to null.
                 */
                object NumEvents : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.onFoot.numEvents",
                    3,
                    { (it as? Number)?.toInt() }
                )
            }

            /**
             * Speed monitor settings. Its duration key uses Duration.parse for the default and
             * Duration::parseOrNull for raw values.
             */
            object Speed {

                /**
                 * Default 90f, kept separately from CoarseSpeed.AirplaneSpeedMps.
                 */
                object AirplaneSpeedMps : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                    "udd.monitors.speed.airplaneSpeedMps",
                    90.0f,
                    { (it as? Number)?.toFloat() }
                )

                /**
                 * Default true, unlike CoarseSpeed.Enabled, which defaults to false.
                 */
                object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.monitors.speed.enabled",
                    true,
                    { it as? Boolean }
                )

                /**
                 * The default is a very large duration written in hours. A raw string in either
                 * ISO-8601 or Kotlin's own format replaces it, and any other input converts to
                 * null.
                 */
                object MaxAge : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.monitors.speed.maxAge",
                    Duration.parse("PT9999999999999H"),
                    { (it as? String)?.let(Duration::parseOrNull) }
                )

                /**
                 * Default 3, the same as OnFoot.NumEvents but under a separate key.
                 */
                object NumEvents : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.speed.numEvents",
                    3,
                    { (it as? Number)?.toInt() }
                )

                /**
                 * Default 4.02f, matching CoarseSpeed.VehicleSpeedMps but read independently.
                 */
                object VehicleSpeedMps : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                    "udd.monitors.speed.vehicleSpeedMps",
                    4.02f,
                    { (it as? Number)?.toFloat() }
                )
            }

            /**
             * Step count monitor settings. The Udd.StepCount object further down is a separate
             * object with its own keys.
             */
            object StepCount {

                /**
                 * Default true. A non-Boolean raw value converts to null.
                 */
                object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.monitors.stepCount.enabled",
                    true,
                    { it as? Boolean }
                )

                /**
                 * Default 2 minutes. parseOrNull accepts PT2M or 2m, and anything else gives null.
                 */
                object MaxAge : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.monitors.stepCount.maxAge",
                    Duration.parse("PT2M"),
                    { (it as? String)?.let(Duration::parseOrNull) }
                )

                /**
                 * Default 60. A raw 60.7 truncates to 60.
                 */
                object NumSteps : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.stepCount.numSteps",
                    60,
                    { (it as? Number)?.toInt() }
                )
            }

            /**
             * Mirrors Monitors.StepCount setting for setting, with the same defaults (true, PT2M,
             * 60), but under stepDetect keys.
             */
            object StepDetect {

                /**
                 * Default true. A non-Boolean raw value converts to null.
                 */
                object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.monitors.stepDetect.enabled",
                    true,
                    { it as? Boolean }
                )

                /**
                 * Default 2 minutes, accepting either ISO-8601 or Kotlin duration strings.
                 */
                object MaxAge : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.monitors.stepDetect.maxAge",
                    Duration.parse("PT2M"),
                    { (it as? String)?.let(Duration::parseOrNull) }
                )

                /**
                 * Default 60. A non-number raw value converts to null.
                 */
                object NumSteps : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.monitors.stepDetect.numSteps",
                    60,
                    { (it as? Number)?.toInt() }
                )
            }
        }

        /**
         * Holds a single accuracy threshold in meters.
         */
        object LocationThresholds {

            /**
             * Default 50f. Any numeric raw type is narrowed to Float; non-numbers give null.
             */
            object HighAccuracyMeters : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                "udd.locationThresholds.highAccuracyMeters",
                50f,
                { (it as? Number)?.toFloat() }
            )
        }

        /**
         * Manual geofence break settings.
         */
        object ManualGeofenceBreaks {

            /**
             * Default true. A non-Boolean raw value converts to null.
             */
            object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                "udd.manualGeofenceBreaks.enabled",
                true,
                { it as? Boolean }
            )

            /**
             * This is the only Long setting in the file. Number.toLong truncates, so a raw 4.9
             * becomes 4, and a non-number gives null.
             */
            object NumConsistentLocations : RuntimeAccessorDefinition<Long> by RuntimeAccessorDefinition.create(
                "udd.manualGeofenceBreaks.numConsistentLocations",
                4L,
                { (it as? Number)?.toLong() }
            )
        }
        // Declares the nested Udd configuration objects: parked-location settings, restart and
        // sensor buffer durations, the stale UAT filter, the state-change overlap, and the
        // driving-state settings. Each one wraps a runtime accessor definition with its key,
        // default value and a conversion of the raw config value.
        public object ParkedLocation {
            /**
             * Key and default are passed by name, and the converter is passed as a trailing lambda
             * after the parentheses. Default true.
             */
            public object UseCarConnectionLoss :
                RuntimeAccessorDefinition<Boolean> by
                    (RuntimeAccessorDefinition.create(
                        key = "udd.parkedLocation.useCarConnectionLoss",
                        default = true,
                    ) { it as? Boolean })

            /**
             * Default true. A non-Boolean raw value converts to null.
             */
            public object UseVehicleSpeedLoss :
                RuntimeAccessorDefinition<Boolean> by
                    (RuntimeAccessorDefinition.create(
                        key = "udd.parkedLocation.useVehicleSpeedLoss",
                        default = true,
                    ) { it as? Boolean })

            /**
             * Default 2f, below the 4.02f vehicle speed defaults used elsewhere; no relation
             * between them is checked here.
             */
            public object WalkingSpeedMps :
                RuntimeAccessorDefinition<Float> by
                    (RuntimeAccessorDefinition.create(
                        key = "udd.parkedLocation.walkingSpeedMps",
                        default = 2f,
                    ) { (it as? Number)?.toFloat() })
        }

        /**
         * Default 10 seconds. Only ISO-8601 strings convert; other strings or types give null.
         */
        public object RestartDelay :
            RuntimeAccessorDefinition<Duration> by
                (RuntimeAccessorDefinition.create(
                    key = "udd.restartDelay",
                    default = Duration.parseIsoString("PT10S"),
                ) { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } })

        /**
         * Default 10 seconds, the same as RestartDelay but read from its own key.
         */
        public object SensorBufferDuration :
            RuntimeAccessorDefinition<Duration> by
                (RuntimeAccessorDefinition.create(
                    key = "udd.sensorBufferDuration",
                    default = Duration.parseIsoString("PT10S"),
                ) { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } })

        /**
         * Stale UAT filter switch and threshold.
         */
        public object StaleUatFilter {
            // Default true. A non-Boolean raw value converts to null.
            public object Enabled :
                RuntimeAccessorDefinition<Boolean> by
                    (RuntimeAccessorDefinition.create(
                        key = "udd.staleUatFilter.enabled",
                        default = true,
                    ) { it as? Boolean })

            // Default 10 minutes. A string such as 10m is not ISO-8601 and gives null.
            public object Threshold :
                RuntimeAccessorDefinition<Duration> by
                    (RuntimeAccessorDefinition.create(
                        key = "udd.staleUatFilter.threshold",
                        default = Duration.parseIsoString("PT10M"),
                    ) { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } })
        }

        /**
         * PT0.500S is 500 milliseconds. Fractional ISO seconds are accepted, so PT0.5S is
         * equivalent.
         */
        public object StateChangeOverlap :
            RuntimeAccessorDefinition<Duration> by
                (RuntimeAccessorDefinition.create(
                    key = "udd.stateChangeOverlap",
                    default = Duration.parseIsoString("PT0.500S"),
                ) { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } })

        /**
         * States configuration properties.
         */
        @CmtPublicApi
        public object States {
            /**
             * Driving state configuration properties.
             */
            @CmtPublicApi
            public object Driving {
                /**
                 * Default true. A non-Boolean raw value converts to null.
                 */
                public object GpsRequestActive :
                    RuntimeAccessorDefinition<Boolean> by
                        (RuntimeAccessorDefinition.create(
                            key = "udd.states.driving.gpsRequestActive",
                            default = true,
                        ) { it as? Boolean })

                /**
                 * Default 10 seconds, shorter than the Idle default of 15 seconds and longer than
                 * the GpsBurst default of 1 second.
                 */
                public object GpsRequestInterval :
                    RuntimeAccessorDefinition<Duration> by
                        (RuntimeAccessorDefinition.create(
                            key = "udd.states.driving.gpsRequestInterval",
                            default = Duration.parseIsoString("PT10S"),
                        ) { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } })

                /**
                 * Default true, like the HoldsWakelock keys in GpsBurst and UaBurst, each under
                 * its own state key.
                 */
                public object HoldsWakelock :
                    RuntimeAccessorDefinition<Boolean> by
                        (RuntimeAccessorDefinition.create(
                            key = "udd.states.driving.holdsWakelock",
                            default = true,
                        ) { it as? Boolean })

                /**
                 * Default 85. Idle defaults to 60 and UaBurst to 50, so the driving state's
                 * default is the highest of the three.
                 */
                public object MinDrivingConfidence :
                    RuntimeAccessorDefinition<Int> by
                        (RuntimeAccessorDefinition.create(
                            key = "udd.states.driving.minDrivingConfidence",
                            default = 85,
                        ) { (it as? Number)?.toInt() })


                /**
                 * uDD configuration for driving related accessors.
                 */

                /**
                 * The threshold vehicle speed in meters per second (m/s).
                 */
                /* default d=4.02 corresponds to 9mph */
                object VehicleSpeedMps: RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create("udd.states.driving.vehicleSpeedMps", 4.02f, { (it as? Number)?.toFloat() })



                /**
                 * Monitors used while in the driving state. Sibling objects here do not see each
                 * other's nested names, so the nested Duration object in DriveEndActivity is not
                 * in scope inside Stationary.
                 */
                object Monitors {

                    /**
                     * Accessors for the various Drive End monitors, and the
                     * notDriving threshold monitor.
                     */
                    object DriveEndActivity {

                        // The nested Duration object shadows kotlin.time.Duration here, so the type is written out in full.

                        object Enabled :
                            RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.enabled", false, { it as? Boolean })

                        /**
                         * Despite the name, this key is typed and parsed as a duration. The
                         * PT9.500S default is 9.5 seconds, and the key accepts only ISO-8601
                         * strings, with anything else giving null.
                         */
                        object MinDistance: RuntimeAccessorDefinition<kotlin.time.Duration> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.minDistance", kotlin.time.Duration.parseIsoString("PT9.500S"), { (it as? String)?.let { text -> kotlin.time.Duration.parseIsoStringOrNull(text) } })





                        /**
                         * Default 4.02f, separate from Driving.VehicleSpeedMps one level up.
                         */
                        object VehicleSpeedMps : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.vehicleSpeedMps", 4.02f, { (it as? Number)?.toFloat() })







                        /**
                         * Default 90, three times the DriveStartActivity.Bias default of 30.
                         */
                        object Bias : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.bias", 90, { (it as? Number)?.toInt() })

                        /**
                         * Default 50. A raw 50.9 truncates to 50.
                         */
                        object AmbiguousThreshold : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.ambiguousThreshold", 50, { (it as? Number)?.toInt() })

                        /**
                         * Default 150, the largest Int default in this object.
                         */
                        object NotDrivingThreshold : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.notDrivingThreshold", 150, { (it as? Number)?.toInt() })

                        /**
                         * Default 0.5f. Any numeric raw type is narrowed to Float.
                         */
                        object WStillU : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.wStillU", 0.5f, { (it as? Number)?.toFloat() })

                        /**
                         * Default -0.1f, the only negative default in this file. Negative raw
                         * values pass through unchanged.
                         */
                        object WStillD : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.wStillD", -0.1f, { (it as? Number)?.toFloat() })

                        /**
                         * An Int, unlike the W-prefixed Float keys around it. Default 90, and a
                         * raw 90.6 truncates to 90.
                         */
                        object ZStill : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.zStill", 90, { (it as? Number)?.toInt() })

                        /**
                         * Default 0.2f, the same as WOnBicycle and WUnknown.
                         */
                        object WTilting : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.wTilting", 0.2f, { (it as? Number)?.toFloat() })

                        /**
                         * Default 0.8f, the largest of the W-prefixed Float defaults.
                         */
                        object WOnFoot : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.wOnFoot", 0.8f, { (it as? Number)?.toFloat() })

                        /**
                         * Default 0.2f. A non-number raw value converts to null.
                         */
                        object WOnBicycle : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.wOnBicycle", 0.2f, { (it as? Number)?.toFloat() })

                        /**
                         * Default 0.2f. Each W-prefixed key is read independently, and nothing
                         * here checks how they relate.
                         */
                        object WUnknown : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.wUnknown", 0.2f, { (it as? Number)?.toFloat() })

                        /**
                         * Default 2 minutes under the key driveEndActivity.duration. Outside this
                         * object it must be named DriveEndActivity.Duration.
                         */
                        object Duration : RuntimeAccessorDefinition<kotlin.time.Duration> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.driveEndActivity.duration", kotlin.time.Duration.parseIsoString("PT2M"), { (it as? String)?.let { text -> kotlin.time.Duration.parseIsoStringOrNull(text) } })


                    }

                    /**
                     * Accessors for the Stationary monitor.
                     */
                    object Stationary {
                        /**
                         * Default true, whereas DriveEndActivity.Enabled defaults to false.
                         */
                        object Enabled: RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.stationary.enabled", true, { it as? Boolean })

                        /**
                         * The bare name Duration here resolves to kotlin.time.Duration, since
                         * DriveEndActivity's nested Duration object is not visible inside this
                         * sibling. Default 6 minutes.
                         */
                        object MonitorWindow: RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.stationary.monitorWindow", Duration.parseIsoString("PT6M"), { (it as? String)?.let { text -> Duration.parseIsoStringOrNull(text) } })

                        /**
                         * Default 50f. A non-number raw value converts to null.
                         */
                        object MaxDistance : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                            "udd.states.driving.monitors.stationary.maxDistance", 50F, { (it as? Number)?.toFloat() }
                        )

                        /**
                         * Default 4.02f, the same value as the vehicle speed defaults elsewhere
                         * but under its own key.
                         */
                        object MaxSpeedMps : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                            "udd.states.driving.monitors.stationary.maxSpeedMps", 4.02f, { (it as? Number)?.toFloat() }
                        )

                        /**
                         * Default 5 minutes, one minute shorter than the MonitorWindow default of
                         * 6 minutes; no check here keeps it shorter.
                         */
                        object MinDuration: RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.states.driving.monitors.stationary.minDuration", Duration.parseIsoString("PT5M"), { (it as? String)?.let { text -> Duration.parseIsoStringOrNull(text) } })
                    }

                }
                /**
                 * Activity Update request interval.
                 */
                @CmtPublicApi
                internal object UaRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.driving.uaRequestInterval",
                    Duration.parse("PT10S"), { Lenients.lenientDuration(it) }
                )

                /**
                 * Step Counter sampler period.
                 */
                @CmtPublicApi
                internal object StepCountRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.driving.stepCountRequestInterval",
                    Duration.parse("PT5S"), { Lenients.lenientDuration(it) }
                )

                /**
                 * A timeout without active connection.
                 */
                @CmtPublicApi
                internal object TimeoutWithoutActiveConnection : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.driving.timeoutWithoutActiveConnection",
                    Duration.parse("PT5M"), { Lenients.lenientDuration(it) }
                )

                /**
                 * A timeout with active connection.
                 */
                @CmtPublicApi
                internal object TimeoutWithActiveConnection : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.driving.timeoutWithActiveConnection",
                    Duration.parse("PT5M"), { Lenients.lenientDuration(it) }
                )

                /**
                 * Whether the Step Counter sensor is requested.
                 */
                @CmtPublicApi
                internal object StepCountRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.driving.stepCountRequestEnabled",
                    default = true, { Lenients.lenientBoolean(it) }
                )

                /**
                 * Whether the Step Detector sensor is requested.
                 */
                @CmtPublicApi
                internal object StepDetectRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.driving.stepDetectRequestEnabled",
                    default = true, { Lenients.lenientBoolean(it) }
                )
            }

            /**
             * Flying state configuration properties.
             */
            @CmtPublicApi
            internal object Flying {
                /**
                 * Flying state timeout.
                 */
                @CmtPublicApi
                internal object Timeout : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.flying.timeout",
                    Duration.parse("PT10M"), { Lenients.lenientDuration(it) }
                )

                /**
                 * Defines whether passive GPS should be requested.
                 */
                @CmtPublicApi
                internal object PassiveGpsRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.flying.passiveGpsRequestEnabled",
                    default = true, { Lenients.lenientBoolean(it) }
                )

                /**
                 * The interval between GPS requests.
                 */
                @CmtPublicApi
                internal object GpsRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.flying.gpsRequestInterval",
                    Duration.parse("PT10M"), { Lenients.lenientDuration(it) }
                )
            }

            // GpsBurst settings under Udd.States, each wrapping a runtime accessor definition for a duration or boolean key.
            object GpsBurst {

                /**
                 * Every GpsBurst converter calls toString on the raw value and then parses. A
                 * String such as PT45S works, while a raw Number 30 becomes the text 30 and throws
                 * IllegalArgumentException. None of these converters return null.
                 */
                object ActivityLockout : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.activityLockout",
                    Duration.parseIsoString("PT30S"),
                    { value -> Duration.parseIsoString(value.toString()) }
                )

                /**
                 * Default 1 second, the shortest GPS interval default in this file.
                 */
                object GpsRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.gpsRequestInterval",
                    Duration.parseIsoString("PT1S"),
                    { value -> Duration.parseIsoString(value.toString()) }
                )

                /**
                 * toString().toBoolean() yields true only for the text true, ignoring case. A raw
                 * true or TRUE gives true, while 1, yes or any other text gives false, never null.
                 */
                object HoldsWakelock : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.holdsWakelock",
                    true,
                    { value -> value.toString().toBoolean() }
                )

                /**
                 * Default true. A raw value of 1 becomes false, because its text is not true.
                 */
                object StepCountRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.stepCountRequestEnabled",
                    true,
                    { value -> value.toString().toBoolean() }
                )

                /**
                 * Default 5 seconds. Raw values go through toString, so a Kotlin Duration object
                 * would be turned into its text form before parsing.
                 */
                object StepCountRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.stepCountRequestInterval",
                    Duration.parseIsoString("PT5S"),
                    { value -> Duration.parseIsoString(value.toString()) }
                )

                object StepDetectRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.stepDetectRequestEnabled",
                    true,
                    { value -> value.toString().toBoolean() }
                )

                /**
                 * Default 3 minutes, three times the TimeoutWithoutActiveConnection default of 1
                 * minute.
                 */
                object TimeoutWithActiveConnection : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.timeoutWithActiveConnection",
                    Duration.parseIsoString("PT3M"),
                    { value -> Duration.parseIsoString(value.toString()) }
                )

                /**
                 * Default 1 minute. A malformed string throws rather than keeping the default.
                 */
                object TimeoutWithoutActiveConnection : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.timeoutWithoutActiveConnection",
                    Duration.parseIsoString("PT1M"),
                    { value -> Duration.parseIsoString(value.toString()) }
                )

                /**
                 * Default 5 minutes. It sits alongside a separate Boolean switch,
                 * TimeoutWithoutAnyLocationEnabled.
                 */
                object TimeoutWithoutAnyLocation : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.timeoutWithoutAnyLocation",
                    Duration.parseIsoString("PT5M"),
                    { value -> Duration.parseIsoString(value.toString()) }
                )

                /**
                 * Default true. Any raw text other than true in some case gives false.
                 */
                object TimeoutWithoutAnyLocationEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.timeoutWithoutAnyLocationEnabled",
                    true,
                    { value -> value.toString().toBoolean() }
                )

                /**
                 * Default 5 minutes, the same as TimeoutWithoutAnyLocation.
                 */
                object TimeoutWithoutAnySpeed : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.timeoutWithoutAnySpeed",
                    Duration.parseIsoString("PT5M"),
                    { value -> Duration.parseIsoString(value.toString()) }
                )

                /**
                 * Default true. A raw Boolean false becomes the text false and stays false.
                 */
                object TimeoutWithoutAnySpeedEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.timeoutWithoutAnySpeedEnabled",
                    true,
                    { value -> value.toString().toBoolean() }
                )

                /**
                 * PT0S parses to a zero duration, the same default as UaBurst.UaRequestInterval.
                 */
                object UaRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.gpsBurst.uaRequestInterval",
                    Duration.parseIsoString("PT0S"),
                    { value -> Duration.parseIsoString(value.toString()) }
                )

            }

            // Idle state settings. Every converter here uses a safe cast, and every duration uses
            // parseIsoStringOrNull, so wrong types or non-ISO strings give null.
            object Idle {

                /**
                 * Default 1000f. Its companion switch, GeofenceLongDistanceCheckEnabled, defaults
                 * to false.
                 */
                object GeofenceLongDistance : RuntimeAccessorDefinition<Float> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceLongDistance",
                    1000f,
                    { (it as? Number)?.toFloat() },
                )

                /**
                 * Default false, unlike the other Idle geofence switches, which default to true.
                 */
                object GeofenceLongDistanceCheckEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceLongDistanceCheckEnabled",
                    false,
                    { it as? Boolean },
                )

                /**
                 * Default true, paired with GeofenceOnFootSuppressionWindow.
                 */
                object GeofenceOnFootSuppressionEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceOnFootSuppressionEnabled",
                    true,
                    { it as? Boolean },
                )

                /**
                 * Default 1 minute, the same as the step count and step detect suppression
                 * windows.
                 */
                object GeofenceOnFootSuppressionWindow : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceOnFootSuppressionWindow",
                    Duration.parseIsoString("PT1M"),
                    { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } },
                )

                /**
                 * Default true. It is paired with a confidence of 50 and a window of 5 minutes.
                 */
                object GeofenceRecentDrivingCheckEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceRecentDrivingCheckEnabled",
                    true,
                    { it as? Boolean },
                )

                /**
                 * Default 50, below the Idle MinDrivingConfidence default of 60.
                 */
                object GeofenceRecentDrivingConfidence : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceRecentDrivingConfidence",
                    50,
                    { (it as? Number)?.toInt() },
                )

                /**
                 * Default 5 minutes. A string such as 5m is not ISO-8601 and gives null.
                 */
                object GeofenceRecentDrivingWindow : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceRecentDrivingWindow",
                    Duration.parseIsoString("PT5M"),
                    { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } },
                )

                /**
                 * Default true. A non-Boolean raw value converts to null.
                 */
                object GeofenceStepCountSuppressionEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceStepCountSuppressionEnabled",
                    true,
                    { it as? Boolean },
                )

                /**
                 * Default 1 minute, given as PT1M.
                 */
                object GeofenceStepCountSuppressionWindow : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceStepCountSuppressionWindow",
                    Duration.parseIsoString("PT1M"),
                    { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } },
                )

                /**
                 * Default true, even though StepDetectRequestEnabled in this state defaults to
                 * false.
                 */
                object GeofenceStepDetectSuppressionEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceStepDetectSuppressionEnabled",
                    true,
                    { it as? Boolean },
                )

                /**
                 * Default 1 minute. A non-string raw value converts to null.
                 */
                object GeofenceStepDetectSuppressionWindow : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.geofenceStepDetectSuppressionWindow",
                    Duration.parseIsoString("PT1M"),
                    { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } },
                )

                /**
                 * Default 15 seconds, the same as the Suspended and UaBurst GPS interval defaults.
                 */
                object GpsRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.gpsRequestInterval",
                    Duration.parseIsoString("PT15S"),
                    { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } },
                )

                /**
                 * Default 60, between the UaBurst default of 50 and the Driving default of 85.
                 */
                object MinDrivingConfidence : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.minDrivingConfidence",
                    60,
                    { (it as? Number)?.toInt() },
                )

                /**
                 * Default true. A non-Boolean raw value converts to null.
                 */
                object PassiveGpsRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.passiveGpsRequestEnabled",
                    true,
                    { it as? Boolean },
                )

                /**
                 * Default true. A non-Boolean raw value converts to null.
                 */
                object StepCountRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.stepCountRequestEnabled",
                    true,
                    { it as? Boolean },
                )

                /**
                 * Default 30 seconds, six times the 5-second step count interval defaults of the
                 * Driving, GpsBurst and UaBurst states.
                 */
                object StepCountRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.stepCountRequestInterval",
                    Duration.parseIsoString("PT30S"),
                    { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } },
                )

                /**
                 * Default false, whereas the Driving, GpsBurst and UaBurst step detect request
                 * keys default to true.
                 */
                object StepDetectRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.stepDetectRequestEnabled",
                    false,
                    { it as? Boolean },
                )

                /**
                 * Default true. A non-Boolean raw value converts to null.
                 */
                object UaRequestActive : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.uaRequestActive",
                    true,
                    { it as? Boolean },
                )

                /**
                 * Default true, separate from UaRequestActive above.
                 */
                object UaRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.uaRequestEnabled",
                    true,
                    { it as? Boolean },
                )

                /**
                 * Default 15 minutes, matching the Suspended UaRequestInterval default.
                 */
                object UaRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create(
                    "udd.states.idle.uaRequestInterval",
                    Duration.parseIsoString("PT15M"),
                    { (it as? String)?.let { value -> Duration.parseIsoStringOrNull(value) } },
                )
            }
            // Suspended state settings. Raw duration strings go through Duration.parse, which
            // accepts ISO-8601 and Kotlin's own format (15s) but throws IllegalArgumentException
            // on malformed text; a non-string raw value gives null.
            object Suspended {
                /**
                 * Default 15 seconds. A string such as abc throws instead of giving null.
                 */
                object GpsRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.states.suspended.gpsRequestInterval", Duration.parse("PT15S"), { (it as? String)?.let { value -> Duration.parse(value) } })
                /**
                 * Default true. A non-Boolean raw value converts to null.
                 */
                object PassiveGpsRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.suspended.passiveGpsRequestEnabled", true, { it as? Boolean })
                /**
                 * Default true. A non-Boolean raw value converts to null.
                 */
                object UaRequestActive : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.suspended.uaRequestActive", true, { it as? Boolean })
                /**
                 * Default true, read independently of UaRequestActive.
                 */
                object UaRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.suspended.uaRequestEnabled", true, { it as? Boolean })
                /**
                 * Default 15 minutes, in either PT15M or 15m form.
                 */
                object UaRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.states.suspended.uaRequestInterval", Duration.parse("PT15M"), { (it as? String)?.let { value -> Duration.parse(value) } })
            }

            // UaBurst state settings. Like Suspended, its durations use Duration.parse, so
            // malformed strings throw while non-strings give null.
            object UaBurst {
                /**
                 * Default true. A non-Boolean raw value converts to null.
                 */
                object ConsumeOnFoot : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.consumeOnFoot", true, { it as? Boolean })

                /**
                 * Default true. A non-Boolean raw value converts to null.
                 */
                object ConsumeStepCount : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.consumeStepCount", true, { it as? Boolean })

                /**
                 * Default true, the same as ConsumeStepCount.
                 */
                object ConsumeStepDetect : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.consumeStepDetect", true, { it as? Boolean })
                /**
                 * Default true. The string true gives null, because only a Boolean passes.
                 */
                object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.enabled", true, { it as? Boolean })
                /**
                 * Default 15 seconds. Accepts PT15S or 15s.
                 */
                object GpsRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.states.uaBurst.gpsRequestInterval", Duration.parse("PT15S"), { (it as? String)?.let { value -> Duration.parse(value) } })

                /**
                 * Default true. A non-Boolean raw value converts to null.
                 */
                object HoldsWakelock : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.holdsWakelock", true, { it as? Boolean })

                /**
                 * Default 50, the lowest of the MinDrivingConfidence defaults (Driving 85, Idle
                 * 60).
                 */
                object MinDrivingConfidence : RuntimeAccessorDefinition<Int> by RuntimeAccessorDefinition.create("udd.states.uaBurst.minDrivingConfidence", 50, { (it as? Number)?.toInt() })
                /**
                 * Default true. A non-Boolean raw value converts to null.
                 */
                object NoActivityCheck : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.noActivityCheck", true, { it as? Boolean })

                /**
                 * Default true. A non-Boolean raw value converts to null.
                 */
                object PassiveGpsRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.passiveGpsRequestEnabled", true, { it as? Boolean })

                /**
                 * Default true. A non-Boolean raw value converts to null.
                 */
                object StepCountRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.stepCountRequestEnabled", true, { it as? Boolean })

                /**
                 * Default 5 seconds. A malformed string throws IllegalArgumentException.
                 */
                object StepCountRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.states.uaBurst.stepCountRequestInterval", Duration.parse("PT5S"), { (it as? String)?.let { value -> Duration.parse(value) } })

                /**
                 * Default true, unlike Idle's StepDetectRequestEnabled, which defaults to false.
                 */
                object StepDetectRequestEnabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.stepDetectRequestEnabled", true, { it as? Boolean })

                /**
                 * Default 1 minute. Accepts PT1M or 1m.
                 */
                object Timeout : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.states.uaBurst.timeout", Duration.parse("PT1M"), { (it as? String)?.let { value -> Duration.parse(value) } })

                /**
                 * Default false. A non-Boolean raw value converts to null.
                 */
                object TimeoutExitsToIdle : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.states.uaBurst.timeoutExitsToIdle", false, { it as? Boolean })

                /**
                 * PT0S parses to a zero duration.
                 */
                object UaRequestInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.states.uaBurst.uaRequestInterval", Duration.parse("PT0S"), { (it as? String)?.let { value -> Duration.parse(value) } })
            }
        }

        // Nested Udd configuration of DriveDetectorConfig: step count, step detect, trip, Ua, Uat,
        // wakeful event sink and wakelock settings, each backed by a runtime accessor definition.
        object StepCount {
            /**
             * Default true, converted through Lenients.lenientBoolean, so the accepted raw forms
             * are that helper's rather than a plain Boolean cast.
             */
            object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.stepCount.enabled", 
                true, { secure ->
                    Lenients.lenientBoolean(secure)
                })

            /**
             * Default 5 seconds, converted by Lenients.lenientDuration.
             */
            object SamplingWindow : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.stepCount.samplingWindow", 
                Duration.parse("PT5S"), { secure ->
                    Lenients.lenientDuration(secure)
                })

            /**
             * Default 3 seconds under udd.stepCount.stopDelay.
             */
            object StopDelay : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.stepCount.stopDelay", 
                Duration.parse("PT3S"), { secure ->
                    Lenients.lenientDuration(secure)
                })
        }

        /**
         * Step detector sensor settings, using the same lenient converters as StepCount.
         */
        object StepDetect {
            /**
             * Default true, converted by Lenients.lenientBoolean.
             */
            object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.stepDetect.enabled", 
                true, { secure ->
                    Lenients.lenientBoolean(secure)
                })

            /**
             * Default 3 seconds, converted by Lenients.lenientDuration.
             */
            object StopDelay : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.stepDetect.stopDelay", 
                Duration.parse("PT3S"), { secure ->
                    Lenients.lenientDuration(secure)
                })
        }

        /**
         * Holds a single trip freshness setting.
         */
        object Trip {
            /**
             * Default 10 seconds, converted by Lenients.lenientDuration.
             */
            object FreshLocationInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.trip.freshLocationInterval", 
                Duration.parse("PT10S"), { secure ->
                    Lenients.lenientDuration(secure)
                })
        }

        /**
         * Holds a single stop delay.
         */
        object Ua {
            /**
             * Default 3 seconds under udd.ua.stopDelay.
             */
            object StopDelay : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.ua.stopDelay", 
                Duration.parse("PT3S"), { secure ->
                    Lenients.lenientDuration(secure)
                })
        }

        /**
         * Holds the UAT transitions list.
         */
        object Uat {
            /**
             * The value stays one string. The default separates names with a comma and a space,
             * and a non-string raw value converts to null.
             */
            object Transitions : RuntimeAccessorDefinition<String> by RuntimeAccessorDefinition.create("udd.uat.transitions", 
                "vehicle, bicycle, walking, running, still", { secure ->
                    secure as? String
                })
        }

        /**
         * Wakeful event sink settings. The nested Duration object means the type must be written
         * as kotlin.time.Duration inside this object.
         */
        object WakefulEventSink {
            // Qualified because the nested object shadows the imported Duration type here.
            object Duration : RuntimeAccessorDefinition<kotlin.time.Duration> by RuntimeAccessorDefinition.create("udd.wakefulEventSink.duration", 
                kotlin.time.Duration.parse("PT15S"), { secure ->
                    Lenients.lenientDuration(secure)
                })

            /**
             * Default true, converted by Lenients.lenientBoolean.
             */
            object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.wakefulEventSink.enabled", 
                true, { secure ->
                    Lenients.lenientBoolean(secure)
                })

            /**
             * The value is a single comma-separated string with no spaces, unlike Uat.Transitions.
             * A non-string raw value converts to null.
             */
            object EnabledForEventTypes : RuntimeAccessorDefinition<String> by RuntimeAccessorDefinition.create("udd.wakefulEventSink.enabledForEventTypes", 
                "activity,aggregateCarConnection,bluetoothConnectionOs,bluetooth,boot,carConnection,carConnectionOs,coarseSpeed,dataCleared,driveEndActivityBelief,driveStartActivityBelief,dummy,geofenceBreak,geofenceError,location,oldGeofenceError,onFootBelief,speed,stationaryBelief,stepCountBelief,stepCount,stepDetectBelief,stepDetect,uat,uiMode,uiModeOs", { secure ->
                    secure as? String
                })
        }
    }


}

/**
 * The getter has no backing field, so every read of udd passes the receiver map to a new
 * UddAccessor; two reads give two distinct wrapper instances.
 */
val Map<String, *>.udd: UddAccessor
    get() = UddAccessor(this)
