package com.talvario.mobilesdk.crash

import com.talvario.mobilesdk.crash.internal.CrashRetryConfiguration
import com.talvario.mobilesdk.crash.internal.ImpactRetryConfiguration
import com.talvario.mobilesdk.crash.internal.DefaultRetryConfiguration
import com.talvario.mobilesdk.util.tminternal.util.RetryConfiguration
import com.talvario.mobilesdk.util.tminternal.util.retryWith
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The crash sync's retry rules: 5 s first wait, doubling, each path with its own cap and limit. */
class CrashRetryRulesTest {
    /** Records each delay and resumes at once, so the waits are checked without waiting. */
    @OptIn(InternalCoroutinesApi::class)
    private class RecordingDelay : CoroutineDispatcher(), Delay {
        val delays = mutableListOf<Long>()
        override fun isDispatchNeeded(context: CoroutineContext) = false
        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
            delays += timeMillis
            continuation.resumeWith(Result.success(Unit))
        }
    }

    /** Runs an action that fails [failures] times through the configuration; returns the waits. */
    private fun waits(configuration: RetryConfiguration, failures: Int): List<Long> {
        val clock = RecordingDelay()
        var runs = 0
        runBlocking(clock) {
            retryWith<Unit>(configuration.errorPredicate) { if (runs++ < failures) throw IOException("run $runs") }
        }
        return clock.delays
    }

    @Test
    fun uploadsStopAtTheirLimitWithCappedWaits() {
        // Location upload: three retries, waits capped at 10 s, then the last error is thrown.
        val location = RecordingDelay()
        assertThrows(IOException::class.java) {
            runBlocking(location) { retryWith<Unit>(CrashRetryConfiguration().errorPredicate) { throw IOException() } }
        }
        assertEquals(listOf(5_000L, 10_000L, 10_000L), location.delays)

        // Impact upload: twenty retries, waits capped at 128 s.
        val impact = RecordingDelay()
        assertThrows(IOException::class.java) {
            runBlocking(impact) { retryWith<Unit>(ImpactRetryConfiguration().errorPredicate) { throw IOException() } }
        }
        assertEquals(20, impact.delays.size)
        assertEquals(listOf(5_000L, 10_000L, 20_000L, 40_000L, 80_000L, 128_000L, 128_000L), impact.delays.take(7))
    }

    @Test
    fun settingsAndPollingSyncRetryUntilTheyGetThrough() {
        val delays = waits(DefaultRetryConfiguration(), failures = 40)
        assertEquals(40, delays.size)
        assertEquals(listOf(5_000L, 10_000L, 20_000L), delays.take(3))
        assertEquals(5_000L shl 39, delays.last())
    }
}
