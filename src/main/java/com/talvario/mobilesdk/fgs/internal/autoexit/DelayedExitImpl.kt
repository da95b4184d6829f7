/*
 * Exits the process after a delay on a shared coroutine scope, unless cancelled first. The job of
 * the latest scheduled exit is kept in an atomic reference, so a newer schedule or a call to
 * cancelPendingExit can stop the older job.
 */
package com.talvario.mobilesdk.fgs.internal.autoexit

import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.fgs.internal.FgsModule
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class DelayedExitImpl
internal constructor(
    private val processExitExecutor: ProcessExitExecutor,
    @FgsModule.GlobalScope private val scope: CoroutineScope,
) : DelayedExit {
    private val log = logger("FGS.DelayedExit")

    // Holds the most recently launched exit job, or null after cancelPendingExit; both methods
    // swap it atomically so they can race across threads.
    private val pendingExit = AtomicReference<Job?>(null)

    override fun cancelPendingExit() {
        log.d("cancelPendingExit")

        // Reading and clearing in one step means only one caller cancels a given job; cancelling a
        // job that has already finished has no effect.
        pendingExit.getAndSet(null)?.cancel()
    }

    override fun scheduleExit(
        exitDelay: Duration,
        status: Int,
    ) {
        log.d(
            "scheduleExit",
            mapOf(
                "delay" to exitDelay.toString(),
                "status" to status.toString()
            )
        )

        // Replace any previously scheduled exit with the new one
        scope.launch {
            // Cancelling during this delay prevents the exit; once exitProcess is called,
            // cancelling the job no longer stops it.
            delay(exitDelay)
            processExitExecutor.exitProcess(status)
        }.let { pendingExit.getAndSet(it) }
            ?.cancel()
    }
}
