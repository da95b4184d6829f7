/*
 * Writes movement tuples while movement is reported. A start writes a HIGH tuple and launches a
 * job that writes another HIGH tuple every 60 seconds. A stop cancels that job, writes a LOW tuple
 * and resets the running count. A mutex makes start and stop take turns, so a second start while
 * the job runs, or a stop with no job, is logged and ignored.
 */
package com.talvario.sdk.internal.udd.movement

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.internal.util.ClockUtils
import com.talvario.sdk.types.RecordingLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.time.Duration.Companion.seconds

internal class MovementReporterImpl(
    private val tupleWriter: TupleWriter,
    private val clockUtils: ClockUtils,
    private val scope: CoroutineScope,
) : MovementReporter {

    /* To prevent concurrent access to shared movement state. */
    private val mutex = Mutex()

    /* Incremented with every recorded tuple. Reset when reporting stops. */
    private var eventSequence: Int = 0

    /* Running between the reported movement start and stop. */
    private var tickerJob: Job? = null

    override suspend fun reportMovementStarts(trigger: String?) {
        mutex.withLock {
            if (tickerJob != null) {
                LogIt.w(TAG, "Ignoring report movement start request", mapOf("trigger" to trigger.toString()))
                return@withLock
            }
            LogIt.i(TAG, "Reporting movement", mapOf("trigger" to trigger.toString()))
            recordMovement(RecordingLevel.HIGH, trigger)
            // The ticker job outlives this lock and runs until reportMovementStop cancels it or
            // the scope ends.
            tickerJob = scope.launch {
                tickerFlow.collect { recordMovement(RecordingLevel.HIGH, trigger) }
            }
        }
    }

    override suspend fun reportMovementStop(trigger: String?) {
        mutex.withLock {
            val job = tickerJob
            if (job == null) {
                LogIt.w(TAG, "Ignoring report movement stop request", mapOf("trigger" to trigger.toString()))
                return@withLock
            }
            LogIt.i(TAG, "Reporting movement stop", mapOf("trigger" to trigger.toString()))
            // Waiting for the ticker to finish before writing LOW keeps any HIGH tuple from
            // landing after the stop tuple. For example, start, two ticks and stop give counts 1,
            // 2 and 3 as HIGH, then 4 as LOW.
            job.cancelAndJoin()
            tickerJob = null
            recordMovement(RecordingLevel.LOW, trigger)
            // Resetting after the LOW tuple makes the next start number from 1 again.
            eventSequence = 0
        }
    }

    private fun recordMovement(level: RecordingLevel, trigger: String?) {
        // The count is increased before the tuple is built, so the first tuple of a run carries
        // count 1.
        eventSequence++
        tupleWriter.record(buildTuple(level, trigger, eventSequence))
    }

    private fun buildTuple(level: RecordingLevel, trigger: String?, count: Int): MovementTuple {
        return MovementTuple(
            level = level,
            systemBootTime = clockUtils.elapsedRealtimeMs(),
            ts = clockUtils.nowMs(),
            trigger = trigger,
            count = count,
        )
    }

    /* Emits once every 60 seconds, forever. */
    internal val tickerFlow = flow {
        while (true) {
            // The delay comes before the emit, so the first tick lands 60 seconds after the start
            // tuple rather than at once.
            delay(60.seconds)
            emit(Unit)
        }
    }

    companion object {
        private const val TAG = "MovementReporter"
    }
}
