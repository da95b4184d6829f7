/*
 * Records a DoNotDisturbTuple through the tuple writer whenever a poll finds that the interruption
 * filter has moved between off and on. lastTuple holds the last recorded state, so repeated polls
 * with no change write nothing, and reset makes the next poll record again.
 */
package com.talvario.sdk.internal.distraction

import android.app.NotificationManager

import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.tuple.DoNotDisturbTuple

internal class DoNotDisturbMonitorImpl(
    private val tupleWriter: TupleWriter,
    private val notificationManager: NotificationManager
) : DoNotDisturbMonitor {

    private var lastTuple: DoNotDisturbTuple? = null

    /*
     * INTERRUPTION_FILTER_ALL       -> DND OFF
     * INTERRUPTION_FILTER_PRIORITY  -> DND ON
     * INTERRUPTION_FILTER_ALARMS    -> DND ON
     * INTERRUPTION_FILTER_NONE      -> DND ON
     */
    private fun isDoNotDisturbActive(): Boolean {
        // Any filter other than the three listed, such as ALL or an unknown value, counts as off.
        return when (notificationManager.currentInterruptionFilter) {
            NotificationManager.INTERRUPTION_FILTER_PRIORITY,
            NotificationManager.INTERRUPTION_FILTER_ALARMS,
            NotificationManager.INTERRUPTION_FILTER_NONE,
            -> true

            else -> false
        }
    }

    override fun poll() {
        val doNotDisturbActive: Boolean = isDoNotDisturbActive()
        val doNotDisturbTuple = lastTuple

        // The first poll after construction or reset always records, even when DND is off.
        if (doNotDisturbTuple == null || doNotDisturbActive != doNotDisturbTuple.isEnabled) {
            val newDoNotDisturbTuple = DoNotDisturbTuple(isEnabled = doNotDisturbActive)
            lastTuple = newDoNotDisturbTuple
            tupleWriter.record(newDoNotDisturbTuple)
        }
    }

    override fun reset() {
        lastTuple = null
    }
}
