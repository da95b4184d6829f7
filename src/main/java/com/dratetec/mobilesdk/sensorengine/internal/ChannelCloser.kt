package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

class ChannelCloser(val channel: SendChannel<Any?>) {
    /**
     * The channel must be an ProducerScope, or this throws. The collector is not read.
     */
    operator fun invoke(collector: FlowCollector<Any?>) {
        (channel as ProducerScope<*>).close(null)
    }
}
