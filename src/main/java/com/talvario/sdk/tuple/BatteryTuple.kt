/*
 * Deprecated battery snapshot; unlike the other tuples here, it extends no WritableTuple.
 */
package com.talvario.sdk.tuple

@Deprecated("")
data class BatteryTuple (
    val level: Int,
    val plugged: Int,
    val isLow: Boolean,
    val isPowerSave: Boolean,
)
