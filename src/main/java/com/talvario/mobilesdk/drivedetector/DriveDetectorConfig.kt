package com.talvario.mobilesdk.drivedetector

import com.talvario.config.internal.Lenients
import kotlin.time.Duration

object DriveDetectorConfig {
    object Udd {
        object Wakelock {
            object WakelockExpiry {
                // Leniently converts a raw config value to a duration.
                val parser: (Any) -> Duration = { Lenients.lenientDuration(it) }
            }

            object WakelockRenewPeriod {
                // Leniently converts a raw config value to a duration.
                val parser: (Any) -> Duration = { Lenients.lenientDuration(it) }
            }
        }
    }
}

/**
 * Builds a new UddAccessor around this map each time the property is read; no instance is cached
 * between reads.
 */
val Map<String, *>.udd: UddAccessor
    get() = UddAccessor(this)
