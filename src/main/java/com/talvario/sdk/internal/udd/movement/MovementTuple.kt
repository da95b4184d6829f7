package com.talvario.sdk.internal.udd.movement

import com.talvario.sdk.tuple.WritableTuple
import com.talvario.sdk.types.RecordingLevel

/**
 * Value object for the movement start/stop Tuple.
 */
internal data class MovementTuple(
    val level: RecordingLevel,
    val systemBootTime: Long,
    val ts: Long,
    val trigger: String?,
    val count: Int,
) : WritableTuple("movement_start_stop", true)
