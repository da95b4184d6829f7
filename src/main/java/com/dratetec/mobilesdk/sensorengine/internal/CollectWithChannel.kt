package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sensor.ChannelCollector

/**
 * Collects [upstream] with a [ChannelCollector] built from this collector and [channel].
 */
internal suspend fun <T> FlowCollector<T>.collectWithChannel(
    upstream: Flow<T>,
    channel: Channel<T>,
) {
    // Each upstream value goes to the ChannelCollector, and this call suspends until upstream
    // completes.
    upstream.collect(ChannelCollector(this, channel))
}
