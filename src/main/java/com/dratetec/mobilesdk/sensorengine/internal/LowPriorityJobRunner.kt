/*
 * Runs a block as a lazily started async job in the given scope. While the caller waits on the
 * job, it stays listed in the queue's pending low-priority jobs, and that list is changed only
 * under the queue mutex.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import core.PriorityJobQueue
import app.sensor.SharedLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.withLock

class LowPriorityJobRunner<T>(private val queue: PriorityJobQueue, private val block: suspend () -> T) {
    suspend operator fun invoke(scope: CoroutineScope): T {
        // With LAZY start the block does not run until await is called, which happens only after
        // the job is registered.
        val job = scope.async(start = CoroutineStart.LAZY) {
            block()
        }
        return try {
            SharedLogger.logger.d(
                scope.javaClass.simpleName, "Launched low priority job",
                mapOf("job" to "$job"), null
            )
            queue.mutex.withLock {
                queue.pendingLowPriorityJobs.add(job)
            }
            job.await()
        } finally {
            queue.mutex.withLock {
                queue.pendingLowPriorityJobs.remove(job)
            }
        }
    }
}
