/*
 * Restarts each delegate flow after a failure for as long as the configured predicate allows. When
 * the predicate declines, the final error is logged and swallowed, so collectors see a normal
 * completion instead of an exception. All three observe methods use the same retry-then-log chain.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.activity

import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.internal.datasources.uat.OsActivityTransitionResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retryWhen
import java.util.concurrent.CancellationException

/**
 * Implementation of [ActivityRecognitionWrapper] that handles retry scenarios using [GoogleActivityRetryConfiguration].
 */
internal class RetryingActivityWrapper(
    @ActivityModule.FailingActivityWrapper private val delegate: ActivityRecognitionWrapper,
    private val retryConfiguration: GoogleActivityRetryConfiguration
) : ActivityRecognitionWrapper {

    private val log = logger("DD.RetryingActivityWrapper")

    override val permissionsNeeded: List<String> = delegate.permissionsNeeded

    /**
     * Applied after retryWhen, so it sees only errors the predicate refused. catch consumes the
     * error and emits nothing further.
     */
    private fun <T> Flow<T>.logErrors(what: String): Flow<T> = catch {
        if (it is CancellationException) {
            // Cancellation is logged at debug level, not reported as a failure.
            log.d("Retry $what cancelled")
        } else {
            // Any other error that reaches this point means retrying stopped, and it is reported
            // at wtf level with its throwable.
            log.wtf("Retry $what gave up", throwable = it)
        }
    }

    /**
     * On each failure, retryWhen calls the predicate with the cause and the attempt count. True
     * resubscribes to the delegate, and false passes the error on to logErrors.
     */
    override fun observeActivityUpdates(intervalMillis: Long): Flow<OsActivityRecognitionResult> =
        delegate.observeActivityUpdates(intervalMillis)
            .retryWhen(retryConfiguration.errorPredicate)
            .logErrors("observeActivityUpdates")

    override fun observeActivityUpdatesForTuple(intervalMillis: Long): Flow<OsActivityRecognitionResult> =
        delegate.observeActivityUpdatesForTuple(intervalMillis)
            .retryWhen(retryConfiguration.errorPredicate)
            .logErrors("observeActivityUpdatesForTuple")

    override fun observeActivityTransitionUpdatesForTuple(batchUpdates: Boolean): Flow<OsActivityTransitionResult> =
        delegate.observeActivityTransitionUpdatesForTuple(batchUpdates)
            .retryWhen(retryConfiguration.errorPredicate)
            .logErrors("observeActivityTransitionUpdatesForTuple")
}
