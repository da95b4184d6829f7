package com.talvario.mobilesdk.drivedetector.internal.util

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.time.Duration

/**
 * A primitive that allows for single-shot timeouts that can be started, stopped and restarted.
 *
 * All of the public functions of this class are thread-safe.
 *
 * @param block the lambda that will be run when the timeout has elapsed. Executes in the
 *  coroutine that [run] is called in.
 */
internal class Timeout(private val block: suspend () -> Unit) {
    /**
     * Capacity 1 with DROP_OLDEST means trySend never fails and only the latest request survives.
     */
    private val delays = Channel<Long>(1, BufferOverflow.DROP_OLDEST)

    /**
     * Cancels the timeout.  After calling this method, there are no further emissions unless
     * [restart] has been called.
     */
    fun cancel() {
        // Any negative value means the pending timer is dropped without running block.
        delays.trySend(-1L)
    }

    /**
     * Restarts the timeout with the given [timeout] duration.
     *
     * @param timeout the new timeout
     */
    fun restart(timeout: Duration) {
        // Truncates to milliseconds. Sub-millisecond timeouts fire at once, and negative ones act
        // as cancel.
        delays.trySend(timeout.inWholeMilliseconds)
    }

    /**
     * Launches the timeout condition-listener.
     *
     * This method sits in the scope it is run in collecting changes to the timeout
     * and launching the [block] each time the timeout fires.
     */
    suspend fun run() {
        // collectLatest cancels a pending delay when a new value arrives, so restart replaces the
        // running timer.
        delays.receiveAsFlow().collectLatest {
            if (it < 0L) {
                return@collectLatest
            }
            delay(it)
            block()
        }
    }
}
