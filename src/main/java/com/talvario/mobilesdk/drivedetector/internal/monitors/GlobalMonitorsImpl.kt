/*
 * Bundles nine monitors behind the GlobalMonitors interface so other code can reach them all from
 * one object. It creates, configures and starts none of them: each arrives through the constructor
 * and is handed back unchanged by its property.
 */
package com.talvario.mobilesdk.drivedetector.internal.monitors

import com.talvario.mobilesdk.drivedetector.internal.monitors.activity.ActivityMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.aggregatecarconnection.AggregateCarConnectionMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.coarselocation.CoarseSpeedMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.location.LocationMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.onfoot.OnFootMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.speed.SpeedMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.startactivity.DriveStartActivityMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepcount.StepCountMonitor
import com.talvario.mobilesdk.drivedetector.internal.monitors.stepdetect.StepDetectMonitor

/**
 * Each overriding val returns exactly the reference passed in, so every reader of a property
 * shares one monitor instance and its state.
 */
internal class GlobalMonitorsImpl(
    override val speedMonitor: SpeedMonitor,
    override val coarseSpeedMonitor: CoarseSpeedMonitor,
    override val driveStartActivityMonitor: DriveStartActivityMonitor,
    override val aggregateCarConnectionMonitor: AggregateCarConnectionMonitor,
    override val onFootMonitor: OnFootMonitor,
    override val stepCountMonitor: StepCountMonitor,
    override val stepDetectMonitor: StepDetectMonitor,
    override val locationMonitor: LocationMonitor,
    override val activityMonitor: ActivityMonitor,
) : GlobalMonitors {
    /**
     * GlobalMonitors requires run(), but here it does nothing. Calling it once, many times or
     * never leaves this object and its monitors untouched.
     */
    override fun run() {
        // no-op
    }
}
