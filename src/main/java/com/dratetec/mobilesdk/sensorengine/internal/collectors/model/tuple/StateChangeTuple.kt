package com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple

/** A tuple that records a change of the recording state; tuple filters tell it apart by its type. */
internal abstract class StateChangeTuple : Tuple
