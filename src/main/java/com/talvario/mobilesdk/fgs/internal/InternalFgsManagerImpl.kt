/*
 * Keeps an Android foreground service started or stopped to match a required flag, using a small
 * state machine guarded by one lock. setRequired and the service callbacks update the state and
 * then call advance, which decides whether to start or stop the service. A failed start goes
 * through handleError, which counts retries against the configured limit and requests instant
 * triggers. A trigger that arrives through run's collector lets advance try again. run must be
 * running for triggers to arrive and for isRunning to follow serviceState.
 */
package com.talvario.mobilesdk.fgs.internal

import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logged
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.fgs.internal.instanttriggers.InstantTriggers
import com.talvario.mobilesdk.fgs.internal.sdkconfiguration.SyncSdkConfiguration
import com.talvario.mobilesdk.fgs.internal.sdkconfiguration.getStartRetryCount
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class InternalFgsManagerImpl(
    internal val instantTriggers: InstantTriggers,
    private val syncSdkConfiguration: SyncSdkConfiguration,
    private val androidService: AndroidService,
) : InternalFgsManager {

    private val log: Logger = logger("FGS.InternalFgsManager")

    /**
     * Every public entry point and onInstantTrigger hold this lock, so advance and the helpers it
     * calls run one at a time and assume the lock is already held.
     */
    private val lock = Any()

    sealed class ServiceState {
        data object Stopped : ServiceState()
        // advance stops the service only from these two states, so a service that is Starting or
        // Stopping is left alone until its callback calls advance again.
        sealed class ReadyToStop : ServiceState() {
            data object Started : ReadyToStop()
            data object StartFailed : ReadyToStop()
        }

        data object Starting : ServiceState()
        data object Stopping : ServiceState()
    }

    internal val serviceState =
        MutableStateFlow<ServiceState>(ServiceState.Stopped).logged(
            "serviceState",
            mapping = { it.asCallSite() },
            log = log::i,
        )

    // does the user of the FGS feature require the foreground service to be running
    private var isRequired: Boolean? = null

    /**
     * Counts start attempts since the last resetErrorHandling, which happens after a successful
     * start or when the service is no longer required.
     */
    private var retryCount = 0

    /**
     * None lets advance start the service. Failed blocks starting. WaitingInstantTrigger is set
     * once triggers are requested. ReceivedInstantTrigger gives advance permission to start once,
     * and advance sets the state back to None when it uses it.
     */
    enum class ErrorState {
        None,
        Failed,
        WaitingInstantTrigger,
        ReceivedInstantTrigger,
    }

    private var errorState: ErrorState by logged("errorState", log::i, ErrorState.None)

    private fun cancelInstantTriggers() {
        log.d("cancelInstantTriggers")
        // Failures are logged and swallowed, so cancelling triggers never aborts a reset or the
        // handling of a trigger.
        try {
            instantTriggers.cancelInstantTriggers()
        } catch (t: Throwable) {
            log.w("cancelInstantTriggers failed", throwable = t)
        }
    }

    private fun requestInstantTriggers() {
        log.d("requestInstantTriggers")
        try {
            instantTriggers.requestInstantTriggers()
            errorState = ErrorState.WaitingInstantTrigger
        } catch (t: Throwable) {
            log.e("requestInstantTriggers failed", throwable = t)
            handleError(t)
        }
    }

    private fun resetErrorHandling() {
        log.d("resetErrorHandling")
        retryCount = 0
        cancelInstantTriggers()
        errorState = ErrorState.None
    }

    /**
     * Example with a limit of 2: the first failure sets retryCount to 1 and requests triggers, and
     * the second sets it to 2. The third leaves errorState at Failed, so advance never starts the
     * service until resetErrorHandling runs.
     */
    private fun handleError(t: Throwable) {
        log.d("handleError")
        errorState = ErrorState.Failed
        if (retryCount < syncSdkConfiguration.effectiveConfig.value.getStartRetryCount()) {
            retryCount++
            log.i("retrying", mapOf("retryCount" to retryCount.toString()))
            // if instant trigger does not re-start the service, handleError will be
            // called again from the failure to start
            requestInstantTriggers()
        } else {
            log.i("gave up retrying", mapOf("retryCount" to retryCount.toString()))
        }
    }

    // starts the foreground service
    private fun doStart() {
        log.i("doStart")
        try {
            androidService.startForegroundService()
            // The state is set only after the call returns. If the call throws, serviceState keeps
            // its old value and Failed stops advance from starting the service again at once.
            serviceState.value = ServiceState.Starting
        } catch (t: Throwable) {
            log.e("doStart failed", throwable = t)
            handleError(t)
        }
    }

    // stops the foreground service
    private fun doStop() {
        log.i("doStop")
        androidService.stopService()
        serviceState.value = ServiceState.Stopping
    }

    private fun ServiceState.asCallSite() = when (this) {
        ServiceState.Stopped -> "Stopped"
        ServiceState.Starting -> "Starting"
        ServiceState.ReadyToStop.Started -> "Started"
        ServiceState.Stopping -> "Stopping"
        ServiceState.ReadyToStop.StartFailed -> "StartFailed"
    }

    // decisions based on current state
    private fun advance() {
        log.i("advance", logStates())
        when (isRequired) {
            null -> Unit
            false -> {
                // reset error states so if the feature is enabled again, the SDK will auto-retry
                // even if before the retries were exhausted
                resetErrorHandling()

                // should always stop a started service when not required
                if (serviceState.value is ServiceState.ReadyToStop) {
                    doStop()
                }
            }

            // A start happens only from Stopped. In the other states advance waits for the service
            // callback, which calls advance again.
            true -> if (serviceState.value == ServiceState.Stopped) {
                when (errorState) {
                    ErrorState.None -> doStart()
                    ErrorState.ReceivedInstantTrigger -> {
                        errorState = ErrorState.None
                        doStart()
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * The Unit parameter lets this function be passed as a method reference to collect on the
     * triggers flow.
     */
    internal fun onInstantTrigger(ignored: Unit) {
        synchronized(lock) {
            log.d("onInstantTrigger", logStates())
            // regardless of current state, we should stop the instant triggers
            cancelInstantTriggers()

            // we were waiting for an instant trigger
            if (errorState == ErrorState.WaitingInstantTrigger) {
                errorState = ErrorState.ReceivedInstantTrigger
                advance()
            }
        }
    }

    private fun logStates() = mapOf(
        "state" to serviceState.value.asCallSite(),
        "errorState" to errorState.toString(),
        "isRequired" to isRequired.toString(),
        "isRunning" to isRunning.value.toString(),
        "retryCount" to retryCount.toString(),
    )

    override fun onServiceDestroyed() {
        synchronized(lock) {
            log.i("onServiceDestroyed", logStates())
            // If the service is still required and there is no error, advance starts it again
            // right away.
            serviceState.value = ServiceState.Stopped
            advance()
        }
    }

    override fun onServiceStarted() {
        synchronized(lock) {
            log.i("onServiceStarted", logStates())
            serviceState.value = ServiceState.ReadyToStop.Started
            // Clears the retry budget so later failures get the full retry count again. advance
            // then stops the service at once if isRequired became false while it was starting.
            resetErrorHandling()
            advance()
        }
    }

    override fun onServiceStartError(t: Throwable) {
        synchronized(lock) {
            log.i("onServiceStartError", logStates())
            // doStop then moves the state to Stopping, so advance cannot start the service again
            // before onServiceDestroyed reports Stopped.
            serviceState.value = ServiceState.ReadyToStop.StartFailed
            doStop()
            handleError(t)
            advance()
        }
    }

    override suspend fun run() {
        // Suspends until all three child coroutines finish. If one of them fails, the others are
        // cancelled.
        coroutineScope {
            launch { instantTriggers.run() }
            launch { instantTriggers.instantTriggers.collect(::onInstantTrigger) }
            launch {
                serviceState.collectLatest {
                    // isRunning is true only in Started, so Starting and StartFailed both report
                    // false.
                    isRunning.value = it == ServiceState.ReadyToStop.Started
                }
            }
        }
    }

    override fun setRequired(required: Boolean) {
        synchronized(lock) {
            log.i("setRequired", mapOf("from" to isRequired.toString(), "to" to required.toString()) + logStates())

            // Setting the same value again is ignored, which avoids a redundant advance.
            if (required != isRequired) {
                isRequired = required
                advance()
            }
        }
    }

    /**
     * The same field also backs the isRunning() override, which returns it as a read-only Flow.
     */
    @JvmField
    val isRunning: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override fun isRunning(): Flow<Boolean> = isRunning
}
