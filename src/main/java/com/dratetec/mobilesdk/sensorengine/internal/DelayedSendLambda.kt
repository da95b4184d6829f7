package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay

/** Waits for the given delay, then sends a single Unit to the channel. */
internal class DelayedSendLambda(private val delayMillis: Long) {
  suspend operator fun invoke(channel: ProducerScope<Unit>) {
    // If the coroutine is cancelled during this delay, Unit is never sent.
    delay(delayMillis)
    channel.send(Unit)
  }
}
