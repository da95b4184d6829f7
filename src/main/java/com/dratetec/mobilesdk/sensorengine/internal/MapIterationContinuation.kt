/*
 * Holds the state of a suspended ChannelMaps.iterateChannels call, keeping the map, its iterator
 * and a send channel in fields across the suspension. On resume it stores the result, flags label
 * and re-enters iterateChannels with this object and null for both other arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dratetec.mobilesdk.sensorengine.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.channels.SendChannel

class MapIterationContinuation(continuation: Continuation<Any?>?) : ContinuationImpl(
    continuation
) {
    var map: Map<*, *>? = null
    var iterator: Iterator<*>? = null
    var channel: SendChannel<*>? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the suspend function that it is being resumed.
        this.label = label or Integer.MIN_VALUE
        return ChannelMaps.iterateChannels(null, null, this)
    }
}
