package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.channels.m_2
import kotlinx.coroutines.flow.m
import kotlinx.coroutines.flow.s0_2

private suspend fun com.dratetec.mobilesdk.sensorengine.internal.FlowCollectLambda(flow: s0_2, tag: String) {
    // Hands the flow a ChannelForwardJob bound to this receiver and tag.
    flow.m(ChannelForwardJob(this, tag, null))
}
