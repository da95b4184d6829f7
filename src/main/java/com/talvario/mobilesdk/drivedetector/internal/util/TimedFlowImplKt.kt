/*
 * Wraps a flow in TimedFlowImpl by mapping this function's timeout names onto that class's own
 * parameters, so terminateTimeout becomes loggingInterval.
 */
package com.talvario.mobilesdk.drivedetector.internal.util

import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.time.Duration

internal fun <T> Flow<T>.timed(
    scope: CoroutineScope,
    logger: Logger,
    terminateTimeout: Duration,
    firstItemTimeout: Duration,
): Flow<T> {
    // firstItemTimeout is handed over as slowSubscriberThreshold; scope and logger pass through
    // unchanged.
    return TimedFlowImpl(
        delegate = this,
        scope = scope,
        loggingInterval = terminateTimeout,
        slowSubscriberThreshold = firstItemTimeout,
        logger = logger,
    )
}
