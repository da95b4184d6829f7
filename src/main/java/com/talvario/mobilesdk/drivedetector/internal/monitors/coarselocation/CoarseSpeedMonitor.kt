/*
 * Declares the coarse speed monitor, its tuning Config and a Factory that builds it from an event
 * flow.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation

import com.talvario.mobilesdk.drivedetector.internal.event.CoarseSpeedEvent
import com.talvario.mobilesdk.drivedetector.internal.event.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlin.time.Duration

/** Classifies the speed between successive accurate-enough fixes (m/s) into a [CoarseSpeed]. */
internal interface CoarseSpeedMonitor {

    /**
     * With enabled false, CoarseSpeedMonitorFactoryImpl ignores every other field and returns a
     * monitor fixed at CoarseSpeed.None. The Mps fields are speeds in metres per second.
     */
    data class Config(
        val enabled: Boolean,
        val maxAge: Duration,
        val numEvents: Int,
        val samplesToCalculateSpeed: Int,
        val minTimeBetweenSamples: Duration,
        val bearingFilteringThresholdDegrees: Float,
        val coarseLocationSpeedRequiredAccuracy: Float,
        val speedSampleConfidenceThreshold: Int,
        val bikingOrSlowCarSpeedMps: Float,
        val ambiguousSpeedMps: Float,
        val vehicleSpeedMps: Float,
        val airplaneSpeedMps: Float,
    )

    /**
     * Takes no scope, unlike the other monitor factories here; the implementation supplies its
     * own.
     */
    fun interface Factory {
        fun create(events: Flow<Event>, config: Config): CoarseSpeedMonitor
    }

    val coarseSpeed: StateFlow<CoarseSpeedEvent>
}
