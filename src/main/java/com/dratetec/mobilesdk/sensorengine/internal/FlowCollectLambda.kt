package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.SharedFlow

internal suspend fun ProducerScope<Any?>.FlowCollectLambda(flow: SharedFlow<*>, tag: String) {
    // Hands each value to channelForwardJob bound to this receiver and tag.
    flow.collect { channelForwardJob(this, tag, it) }
}
