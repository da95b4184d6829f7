package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

/**
 * Sends one value and suspends for as long as the consumer falls behind.
 */
internal suspend fun channelForwardJob(producerScope: ProducerScope<Any?>, loggerTag: String, value: Any?) {
    // The warning job only lives while the send is suspended.
    producerScope.launch { SlowConsumerWarning(loggerTag).warn(this) }
        .run {
            producerScope.send(value)
            cancel()
        }
}
