package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.m
import kotlinx.coroutines.flow.SharedFlow

internal suspend fun com.dratetec.mobilesdk.sensorengine.internal.FlowCollectLambda(flow: SharedFlow, tag: String) {
    // Hands the flow a ChannelForwardJob bound to this receiver and tag.
    flow.m(ChannelForwardJob(this, tag, null))
}
