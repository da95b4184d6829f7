/*
 * After a fixed wait, takes a shared mutex, removes and cancels the job stored for one Tuple key,
 * then sends that key to the producer channel. The lock keeps these three steps together against
 * other code that holds the same mutex.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.DelayUntilStartConfig
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex

fun interface DelayedMutexRemovalLambda {
    suspend fun invoke()
}

internal class DelayedMutexRemovalLambdaImpl(
    private val owner: DelayUntilStartConfig,
    private val mutex: Mutex,
    private val currentKey: Tuple,
    private val jobMap: MutableMap<Tuple, Job>,
    private val closableChannel: ProducerScope<Tuple>
) : DelayedMutexRemovalLambda {
    override suspend fun invoke() {
        // The wait is 2000 ms, counted from when invoke starts.
        delay(2000L)
        mutex.lock()
        try {
            // If the key is absent, job is null, so the cancel is skipped but the key is still
            // sent.
            val job = jobMap.remove(currentKey)
            job?.cancel()
            // The send runs while the lock is held, so other lockers wait until the channel
            // accepts the key.
            closableChannel.send(currentKey)
        } finally {
            mutex.unlock()
        }
    }
}
