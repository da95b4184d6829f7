/*
 * Passes every non-UAT event through unchanged and drops any UAT event whose elapsedRealtimeNanos
 * is earlier than that of the last UAT it emitted. That last emitted UAT is kept in per-instance
 * state that is never reset, so it is shared across every flow this instance transforms.
 */
package com.talvario.mobilesdk.drivedetector.internal.event.filters

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.UatEvent
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class OutOfOrderUatFilterImpl : OutOfOrderUatFilter {

    private val log = logger("DD.OutOfOrderUatFilter")

    private var lastUat: UatEvent? = null

    override fun transform(upstream: Flow<Event>) = flow {
        upstream.collect { event ->
            if (event is UatEvent) {
                // This takes a local copy of the mutable property so that the null check
                // smart-casts it.
                val lastUat = lastUat
                // The comparison is strict, so a UAT with an equal timestamp is kept. For example,
                // after a UAT at 500 ns, one at 400 ns is dropped, while one at 500 ns or 600 ns
                // is emitted.
                if (lastUat != null && lastUat.payload.elapsedRealtimeNanos > event.payload.elapsedRealtimeNanos) {
                    log.i("Dropped out of order UAT", mapOf("event" to event.toString()))
                } else {
                    this@OutOfOrderUatFilterImpl.lastUat = event
                    emit(event)
                }
            } else {
                emit(event)
            }
        }
    }
}
