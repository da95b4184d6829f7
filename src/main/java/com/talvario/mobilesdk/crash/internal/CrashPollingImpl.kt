/*
 * Refreshes crash data repeatedly while a session exists and the event source reports a polling
 * state. Session presence and the latest state are combined into one nullable state, and
 * duplicates are dropped. flatMapLatest cancels the running poll each time a new state arrives.
 * Each poll calls CrashManager.refresh, repeats after the interval until a deadline, and retries
 * on failure with exponential backoff.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import com.talvario.mobilesdk.util.tminternal.util.Clocks
import com.talvario.mobilesdk.util.tminternal.util.exponentialBackoff
import com.talvario.mobilesdk.util.tminternal.util.repeatWhen
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen

internal class CrashPollingImpl(
    private val currentCrashPollingRepository: CrashEventSource,
    private val crashManager: CrashManager,
    private val idProvider: CmtIdProvider,
    private val clocks: Clocks,
) : CrashUploadTask {

    // Polls for crash updates only while a session exists and a polling state is present.
    override suspend fun run() {
        val hasSessionFlow = idProvider.sessionInfo.map { it != null }
        hasSessionFlow
            .combine(currentCrashPollingRepository.observeEvents()) { hasSession, pollingState ->
                if (hasSession) pollingState else null
            }
            .distinctUntilChanged()
            .flatMapLatest {
                if (it != null) {
                    // The deadline is accidentStateUpdatedAt plus maxTimeInMillis; for example, an
                    // update at time t with 600000 ms gives t plus ten minutes.
                    val maxTime = it.accidentStateUpdatedAt.plus(it.maxTimeInMillis, ChronoUnit.MILLIS).toInstant()
                    poll(it.intervalInMillis, maxTime)
                } else {
                    emptyFlow()
                }
            }
            .collect()
    }

    /**
     * retryWhen comes after repeatWhen, so a failed refresh restarts the whole repeating flow
     * under the backoff rule.
     */
    private fun poll(intervalInMillis: Long, maxTime: Instant): Flow<Unit> = flow<Unit> { crashManager.refresh() }
        .repeatWhen(retry(intervalInMillis, maxTime))
        .retryWhen(exponentialBackoff(intervalInMillis))

    // Repeats after the interval until maxTime has passed.
    private fun retry(
        intervalInMillis: Long,
        maxTime: Instant
    ): suspend FlowCollector<Unit>.(Long) -> Boolean = {
        val now = Instant.now(clocks.utc)
        if (now.isBefore(maxTime)) {
            // The deadline is checked before the delay, so the last refresh can run up to one
            // interval past maxTime.
            delay(intervalInMillis)
            true
        } else {
            false
        }
    }
}
