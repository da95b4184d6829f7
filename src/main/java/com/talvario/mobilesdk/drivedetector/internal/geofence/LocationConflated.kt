package com.talvario.mobilesdk.drivedetector.internal.geofence

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.internal.event.LocationEvent
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/*
 * Conflates LocationEvents; all other events are passed through without conflation.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun Flow<Event>.locationConflated(inputBufferSize: Int): Flow<Event> =
    channelFlow {
        // With no replay or buffer, emit waits until both collectors take each event, and events
        // emitted before they subscribe are lost.
        val splitter = MutableSharedFlow<Event>()

        launch {
            // While downstream is busy, only the newest pending location is kept and older ones
            // are dropped.
            splitter
                .filter { it is LocationEvent }
                .buffer(Channel.CONFLATED)
                .collect { send(it) }
        }

        launch {
            splitter
                .filter { it !is LocationEvent }
                .collect { send(it) }
        }

        splitter.subscriptionCount.first { it == 2 } //Wait until both collectors above have subscribed

        // Buffering the input lets upstream keep producing while emit waits on the collectors.
        this@locationConflated
            .buffer(inputBufferSize)
            .collect { splitter.emit(it) }
    }
    .buffer(0) // rendezvous: the producer waits until the downstream collector takes each event
