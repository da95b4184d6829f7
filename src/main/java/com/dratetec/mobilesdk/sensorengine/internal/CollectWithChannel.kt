package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.channels.e_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sensor.ChannelCollector

/**
 * Collects [upstream] with a [ChannelCollector] built from this collector and [channel].
 */
internal suspend fun <T> FlowCollector<T>.collectWithChannel(
    upstream: Flow<T>,
    channel: e_2<T>,
) {
    // Each upstream value goes to the ChannelCollector, and this call suspends until upstream
    // completes.
    upstream.collect(ChannelCollector(this, channel))
}
