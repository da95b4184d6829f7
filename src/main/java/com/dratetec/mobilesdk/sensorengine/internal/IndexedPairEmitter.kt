/*
 * Emits the key paired with the shared counter's value, then increments the counter; starting from
 * 0, successive runs emit 0, 1, 2.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DriveStartStop
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class IndexedPairEmitter(
    private val flow: FlowCollector<Pair<DriveStartStop, Int>>,
    private val key: DriveStartStop,
    private val counter: Ref.IntRef
) {

    suspend fun run() {
        flow.emit(key to counter.element)
        counter.element++
    }
}
