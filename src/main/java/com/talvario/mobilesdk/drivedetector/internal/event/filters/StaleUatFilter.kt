/*
 * Declares a filter for stale UAT events, with an on/off switch and an age threshold.
 */
package com.talvario.mobilesdk.drivedetector.internal.event.filters

import kotlin.time.Duration

internal interface StaleUatFilter : EventFilter {
    data class Config(
        val enabled: Boolean,
        val threshold: Duration,
    )
}
