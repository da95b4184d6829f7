/*
 * Emits a drive start/stop tuple into a flow collector, paired with a count.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SensorUtils2
import app.sensor.DriveStartStop
import app.sensor.TickWritingConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class RetryFlowLambda(
    private val config: TickWritingConfig,
) {
    suspend fun run(flow: FlowCollector<Pair<DriveStartStop, Int>>, tuple: DriveStartStop) {
        // A mutable counter starting at 1, shared with IndexedPairEmitter so it can read and
        // update the count.
        val count = Ref.IntRef()
        count.element = 1
        // While driving, IndexedPairEmitter runs through delayThenInvoke with no initial delay and
        // a 30000 ms interval; otherwise the tuple is emitted once, paired with 1.
        if (tuple.isDriving) {
            SensorUtils2.delayThenInvoke(
                initialDelay = 0L,
                interval = 30000L,
                block = IndexedPairEmitter(
                    flow = flow,
                    tuple = tuple,
                    count = count,
                ),
            )
        } else {
            flow.emit(tuple to 1)
        }
    }
}
