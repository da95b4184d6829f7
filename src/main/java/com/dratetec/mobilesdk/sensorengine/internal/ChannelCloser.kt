package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.channels.l_2
import kotlinx.coroutines.channels.m_2
import kotlinx.coroutines.flow.FlowCollector

class ChannelCloser(val channel: m_2<Any?>) {
    /**
     * The channel must be an l_2, or this throws. The collector is not read.
     */
    operator fun invoke(collector: FlowCollector<Any?>) {
        (channel as l_2<*>).j(null)
    }
}
