/*
 * Runs work at two priorities behind one Mutex. Every low-priority job launched by executeAsync is
 * held in a set until its block finishes. A call to execute takes the same lock, cancels each
 * pending job and waits for it to end, and then runs its own block.
 */
package app.sensor

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap

/**
 * Cancels [low priority jobs][executeAsync] if a new job is [high priority][execute].
 */
internal class PriorityJobRunner : TaskExecutor {

  private val mutex = Mutex()
  /**
   * A concurrent set is used because finished jobs remove themselves from their own coroutines
   * while execute may be iterating over it.
   */
  private val pendingLowPriorityJobs: MutableSet<Job> = ConcurrentHashMap.newKeySet()

  override suspend fun <T> execute(block: suspend () -> T?): T? =
    mutex.withLock {
      if (pendingLowPriorityJobs.isNotEmpty()) {
        SharedLogger.info(
          javaClass.simpleName,
          "Running high priority job, cancelling low priority jobs",
          mapOf("lowPriorityJobs" to pendingLowPriorityJobs.toString())
        )
        // Jobs are cancelled and joined one by one, and the lock stays held while this happens.
        pendingLowPriorityJobs.forEach { lowPriorityJob ->
          lowPriorityJob.cancelAndJoin()
        }
      }
      // The block runs while the lock is still held, so no new low-priority job can be registered
      // until it returns.
      block.invoke()
    }

  override suspend fun <T> executeAsync(block: suspend () -> T?): Deferred<T?> {
    return coroutineScope {
      // The job is added to the set while the lock is held, so execute cannot run between its
      // launch and its registration.
      mutex.withLock {
        async(CoroutineName("LowPriorityJobRunner")) {
          try {
            block.invoke()
          } finally {
            // Runs however block ends, removing this job from the pending set.
            pendingLowPriorityJobs.remove(coroutineContext[Job]!!)
          }
        }
          .also { deferred ->
            pendingLowPriorityJobs += deferred
          }
      }
    }
  }
}
