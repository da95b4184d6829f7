/*
 * Wraps a flow and times how long each downstream collector spends handling every emitted value,
 * logging a warning about collectors that run slowly. Each collect call registers its collector
 * and records per-emission durations in milliseconds. A background job started in the given scope
 * wakes every logging interval, takes and clears each collector's samples, and turns them into
 * summary stats. The job starts when the first collector arrives and is cancelled when the last
 * one leaves. One mutex guards the collector list, the sample map and the job reference.
 */
package com.talvario.mobilesdk.drivedetector.internal.util

import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.time.Duration
import kotlin.time.TimeSource

internal class TimedFlowImpl<T>(
    private val delegate: Flow<T>,
    private val scope: CoroutineScope,
    private val loggingInterval: Duration,
    private val slowSubscriberThreshold: Duration,
    private val logger: Logger,
) : Flow<T> {
    private var statsdJob: Job? = null
    private val mutex = Mutex()
    private val collectors: MutableList<FlowCollector<T>> = mutableListOf()
    private val emissionTimes: MutableMap<FlowCollector<T>, MutableList<Long>> =
        mutableMapOf()

    /**
     * Runs until cancelled in collect's finally block; a collector is reported only when its worst
     * sample in the interval exceeds the threshold, and the slowest on average comes first.
     */
    private suspend fun statsd() {
        while (true) {
            delay(loggingInterval)
            val stats =
                mutex.withLock { collectors.toList() }
                    .mapNotNull { consumeStats(it) }
                    .filter { it.max > slowSubscriberThreshold.inWholeMilliseconds }
                    .sortedByDescending { it.avg }
            if (stats.isNotEmpty()) {
                logger.w(
                    "Slow subscribers detected",
                    stats.associate { it.asCallSite() },
                )
            }
        }
    }

    private suspend fun consumeStats(collector: FlowCollector<T>): CollectorInvocationStat? {
        val stats =
            mutex.withLock {
                // Copying and then clearing under one lock means each sample lands in exactly one
                // interval; it yields null if the collector has already left.
                emissionTimes[collector]?.toList().also {
                    emissionTimes[collector]?.clear()
                }
            }
        return stats?.let { toStats(list = it, collector = collector) }
    }

    private fun toStats(
        list: List<Long>,
        collector: FlowCollector<T>,
    ): CollectorInvocationStat? {
        val count = list.size
        // Intervals with two or fewer samples produce no stat, so they are never reported.
        return if (count > 2) {
            val sum = list.sum()
            val sortedList = list.sorted()
            // For samples [5, 10, 40, 100], the average is 155 / 4 truncated to 38, and the median
            // is the sorted element at index 2, which is 40.
            CollectorInvocationStat(
                collector = collector,
                min = list.min(),
                max = list.max(),
                avg = (sum.toDouble() / count).toLong(),
                med = sortedList[count / 2],
            )
        } else {
            null
        }
    }

    data class CollectorInvocationStat(
        val collector: FlowCollector<*>,
        val min: Long,
        val max: Long,
        val avg: Long,
        val med: Long,
    ) {
        /**
         * The key is the collector's class name, so collectors of the same class collapse into one
         * map entry and the later one wins.
         */
        fun asCallSite() =
            Pair(
                collector.javaClass.name,
                "min=${min}ms, max=${max}ms, avg=${avg}ms, med=${med}ms",
            )
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        try {
            mutex.withLock {
                if (statsdJob == null) {
                    statsdJob = scope.launch { statsd() }
                }
                collectors.add(collector)
                emissionTimes[collector] = mutableListOf()
            }
            delegate.collect {
                // Only the time spent inside the downstream emit is measured, not the upstream
                // production time.
                val mark = TimeSource.Monotonic.markNow()
                collector.emit(it)
                val elapsed = mark.elapsedNow()
                mutex.withLock {
                    emissionTimes[collector]?.add(elapsed.inWholeMilliseconds)
                }
            }
        } finally {
            // Runs on normal completion, error or cancellation, so samples are never left behind.
            // A later collect starts a fresh job.
            mutex.withLock {
                collectors.remove(collector)
                emissionTimes.remove(collector)
                if (collectors.isEmpty()) {
                    statsdJob?.cancel()
                    statsdJob = null
                }
            }
        }
    }
}
