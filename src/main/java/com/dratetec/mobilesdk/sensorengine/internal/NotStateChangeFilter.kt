/*
 * Predicate that keeps every tuple except StateChangeTuple instances, for use when filtering
 * tuples.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.StateChangeTuple
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple

internal object NotStateChangeFilter : (Tuple) -> Boolean {
    override fun invoke(tuple: Tuple) = tuple !is StateChangeTuple
}
