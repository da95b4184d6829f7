/*
 * Flattens a battery reading into a list ordered timestamp, level, status, plugged mode and
 * temperature, so callers read each field by its position.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.BatteryTuple

internal object BatteryTupleToArray {
    val TUPLE_MAPPER: (BatteryTuple) -> List<Any?> = { tuple ->
        arrayOf(tuple.timestamp, tuple.level, tuple.status, tuple.pluggedMode, tuple.temperature).toList()
    }
}
