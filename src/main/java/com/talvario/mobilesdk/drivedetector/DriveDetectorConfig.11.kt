package com.talvario.mobilesdk.drivedetector

import com.talvario.config.internal.Accessor
import com.talvario.config.internal.RuntimeAccessorDefinition
import kotlin.time.Duration

// Nested Udd configuration of DriveDetectorConfig: step count, step detect, trip, Ua, Uat,
// wakeful event sink and wakelock settings, each backed by a runtime accessor definition.
class DriveDetectorConfig private constructor() {

    /**
     * Each key has the form "udd.<group>.<name>", matching this nesting. Keep the two in step when
     * renaming an object.
     */
    object Udd {

        object StepCount {
            /**
             * Every accessor here follows the same rule. An entry that is not a ConfigEntry.Store,
             * or whose typed getter returns null, yields the default value given just above the
             * lambda.
             */
            object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.stepCount.enabled", 
                true, { secure: ConfigEntry, defaultValue ->
                    (secure as? ConfigEntry.Store)?.getBoolean() ?: defaultValue
                })

            /**
             * Durations are ISO-8601 strings parsed by kotlin.time, so "PT5S" is 5 seconds and
             * "PT59M" is 59 minutes. Parse happens once, when the object initialises.
             */
            object SamplingWindow : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.stepCount.samplingWindow", 
                Duration.parse("PT5S"), { secure: ConfigEntry, defaultValue ->
                    (secure as? ConfigEntry.Store)?.getDuration() ?: defaultValue
                })

            object StopDelay : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.stepCount.stopDelay", 
                Duration.parse("PT3S"), { secure: ConfigEntry, defaultValue ->
                    (secure as? ConfigEntry.Store)?.getDuration() ?: defaultValue
                })
        }

        object StepDetect {
            object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.stepDetect.enabled", 
                true, { secure: ConfigEntry, defaultValue ->
                    (secure as? ConfigEntry.Store)?.getBoolean() ?: defaultValue
                })

            object StopDelay : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.stepDetect.stopDelay", 
                Duration.parse("PT3S"), { secure: ConfigEntry, defaultValue ->
                    (secure as? ConfigEntry.Store)?.getDuration() ?: defaultValue
                })
        }

        object Trip {
            object FreshLocationInterval : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.trip.freshLocationInterval", 
                Duration.parse("PT10S"), { secure: ConfigEntry, defaultValue ->
                    (secure as? ConfigEntry.Store)?.getDuration() ?: defaultValue
                })
        }

        object Ua {
            object StopDelay : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.ua.stopDelay", 
                Duration.parse("PT3S"), { secure: ConfigEntry, defaultValue ->
                    (secure as? ConfigEntry.Store)?.getDuration() ?: defaultValue
                })
        }

        object Uat {
            /**
             * This is read as one string, not a list. The default separates names with a comma and
             * a space.
             */
            object Transitions : RuntimeAccessorDefinition<String> by RuntimeAccessorDefinition.create("udd.uat.transitions", 
                "vehicle, bicycle, walking, running, still", { secure: ConfigEntry, defaultValue ->
                    (secure as? ConfigEntry.Store)?.getString() ?: defaultValue
                })
        }

        object WakefulEventSink {
            // Qualified because the nested object shadows the imported Duration type here.
            object Duration : RuntimeAccessorDefinition<kotlin.time.Duration> by RuntimeAccessorDefinition.create("udd.wakefulEventSink.duration", 
                kotlin.time.Duration.parse("PT15S"), { secure: ConfigEntry, defaultValue ->
                    (secure as? ConfigEntry.Store)?.getDuration() ?: defaultValue
                })

            object Enabled : RuntimeAccessorDefinition<Boolean> by RuntimeAccessorDefinition.create("udd.wakefulEventSink.enabled", 
                true, { secure: ConfigEntry, defaultValue ->
                    (secure as? ConfigEntry.Store)?.getBoolean() ?: defaultValue
                })

            /**
             * This is also a single string. Its default uses commas without spaces, unlike
             * Uat.Transitions.
             */
            object EnabledForEventTypes : RuntimeAccessorDefinition<String> by RuntimeAccessorDefinition.create("udd.wakefulEventSink.enabledForEventTypes", 
                "activity,aggregateCarConnection,bluetoothConnectionOs,bluetooth,boot,carConnection,carConnectionOs,coarseSpeed,dataCleared,driveEndActivityBelief,driveStartActivityBelief,dummy,geofenceBreak,geofenceError,location,oldGeofenceError,onFootBelief,speed,stationaryBelief,stepCountBelief,stepCount,stepDetectBelief,stepDetect,uat,uiMode,uiModeOs", { secure: ConfigEntry, defaultValue ->
                    (secure as? ConfigEntry.Store)?.getString() ?: defaultValue
                })
        }

        object Wakelock {
            object StopDelay : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.wakelock.stopDelay", 
                Duration.parse("PT5S"), { secure: ConfigEntry, defaultValue ->
                    (secure as? ConfigEntry.Store)?.getDuration() ?: defaultValue
                })

            object WakelockExpiry : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.wakelock.wakelockExpiry", 
                Duration.parse("PT59M"), { secure: ConfigEntry, defaultValue ->
                    (secure as? ConfigEntry.Store)?.getDuration() ?: defaultValue
                })

            /**
             * The 50-minute renew default is 9 minutes shorter than the 59-minute WakelockExpiry
             * default.
             */
            object WakelockRenewPeriod : RuntimeAccessorDefinition<Duration> by RuntimeAccessorDefinition.create("udd.wakelock.wakelockRenewPeriod", 
                Duration.parse("PT50M"), { secure: ConfigEntry, defaultValue ->
                    (secure as? ConfigEntry.Store)?.getDuration() ?: defaultValue
                })
        }
    }
}
