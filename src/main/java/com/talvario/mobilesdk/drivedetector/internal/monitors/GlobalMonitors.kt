/*
 * Gathers nine monitors behind one interface, so code that needs speed, car connection, on-foot,
 * step, location or activity state reads them all from one object. run() is the interface's only
 * method.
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

/** The monitors that live for the whole detecting stage. */
internal interface GlobalMonitors {
    /**
     * Speed comes from recent locations, while coarseSpeedMonitor classifies speed from coarse
     * fixes; each emits its own speed class.
     */
    val speedMonitor: SpeedMonitor
    val coarseSpeedMonitor: CoarseSpeedMonitor
    val driveStartActivityMonitor: DriveStartActivityMonitor
    /**
     * Combines car connection, car ui mode and Bluetooth into one AggregateCarConnectionEvent.
     */
    val aggregateCarConnectionMonitor: AggregateCarConnectionMonitor
    val onFootMonitor: OnFootMonitor
    val stepCountMonitor: StepCountMonitor
    val stepDetectMonitor: StepDetectMonitor
    val locationMonitor: LocationMonitor
    val activityMonitor: ActivityMonitor

    /**
     * Takes no arguments and returns nothing, so any scope or events the monitors use come from
     * the implementation.
     */
    fun run()
}
