/*
 * Runs the SDK's foreground-service layer as one suspending call that lasts until its worker
 * coroutines end. run picks a no-op path when the service is disabled, where only a state reporter
 * runs against a NoOpCmtFgsManager. Otherwise it builds an ACTIVE_IDLE notification, initializes
 * CmtFgs and passes that instance's manager to the factories for five workers. Each worker runs in
 * its own child coroutine through runSuppressing, so an ordinary failure in one is logged without
 * stopping the others. CmtFgs is deinitialized in a finally block on that path however it ends.
 */
package com.talvario.sdk.internal.fgs

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.mobilesdk.fgs.tminternal.CmtFgs
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsSdkConfiguration
import com.talvario.mobilesdk.fgs.tminternal.notification.CmtNotificationManager
import com.talvario.sdk.internal.fgs.diag.ForegroundServiceDeviceEventReporter
import com.talvario.sdk.internal.fgs.diag.ServiceStateReporter
import com.talvario.sdk.internal.fgs.requirement.FgsRequirementAggregatorRunner
import com.talvario.sdk.internal.fgs.util.CmtFgsStatePropagator
import com.talvario.sdk.internal.fgs.util.DynamicNotification
import com.talvario.sdk.internal.service.ServiceNotificationExtractor
import com.talvario.sdk.internal.util.propagateCancellation
import com.talvario.sdk.types.ServiceConfiguration
import com.talvario.sdk.types.ServiceState
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class FgsAssemblyImpl(
    private val extractor: ServiceNotificationExtractor,
    private val config: CmtFgsSdkConfiguration,
    private val fgsRequirementAggregatorRunnerFactory: FgsRequirementAggregatorRunner.Factory,
    private val dynamicNotificationFactory: DynamicNotification.Factory,
    private val serviceStateReporterFactory: ServiceStateReporter.Factory,
    private val foregroundServiceDeviceEventReporterFactory: ForegroundServiceDeviceEventReporter.Factory,
    internal val cmtFgsStatePropagator: CmtFgsStatePropagator,
    private val serviceConfiguration: ServiceConfiguration,
) : FgsAssembly {
    override suspend fun run() {
        if (serviceConfiguration.isForegroundServiceDisabled) {
            runNoOpFgs()
        } else {
            runCmtFgs()
        }
    }

    /**
     * Throws before CmtFgs.initialize when the extractor gives no ACTIVE_IDLE notification;
     * runCmtFgs then logs, rethrows and still calls deinitialize.
     */
    private suspend fun doRun() {
        val notificationBuilderModifier = extractor.extractFor(ServiceState.ACTIVE_IDLE)
            ?: throw IllegalArgumentException(
                "CmtServiceListener.getNotification(ServiceState.ACTIVE_IDLE) must not return null",
            )

        val cmtNotification = CmtNotificationManager.Notification(
            notificationBuilderModifier.asExtender(),
            CmtNotificationManager.Notification.Lifecycle.ForegroundService,
        )
        val cmtFgsConfiguration = CmtFgs.Configuration(
            notificationBuilderModifier.id,
            cmtNotification,
            config,
        )

        // All workers below share the one manager taken from this instance, so they act on the
        // same foreground service.
        val cmtFgs = CmtFgs.initialize(cmtFgsConfiguration)
        val cmtFgsManager = cmtFgs.cmtFgsManager()
        val dynamicNotification = dynamicNotificationFactory.create(cmtFgs.cmtNotificationManager())
        val serviceStateReporter = serviceStateReporterFactory.create(cmtFgsManager)
        val deviceEventReporter = foregroundServiceDeviceEventReporterFactory.create(cmtFgsManager)
        val aggregatorRunner = fgsRequirementAggregatorRunnerFactory.create(cmtFgsManager)

        // The source is set before cmtFgsStatePropagator.run() is launched below, not from inside
        // the child coroutine.
        cmtFgsStatePropagator.setSource(cmtFgsManager)

        // coroutineScope returns only after all five children finish, so doRun, and the
        // deinitialize in runCmtFgs, wait for every worker; cancelling the caller cancels all
        // five.
        coroutineScope {
            launch {
                runSuppressing(TAG) { dynamicNotification.run() }
            }

            launch {
                runSuppressing(TAG) { aggregatorRunner.run() }
            }

            launch {
                runSuppressing(TAG) { cmtFgsStatePropagator.run() }
            }

            launch {
                runSuppressing(TAG) { serviceStateReporter.run() }
            }

            launch {
                runSuppressing(TAG) { deviceEventReporter.run() }
            }
        }
    }

    private suspend fun runCmtFgs() {
        try {
            LogIt.i(TAG, "Running")
            doRun()
        } catch (throwable: Throwable) {
            LogIt.e(TAG, "Exited.", throwable = throwable)
            throw throwable
        } finally {
            // Runs on success, failure and cancellation alike.
            CmtFgs.deinitialize()
        }
    }

    private suspend fun runNoOpFgs() {
        LogIt.i(TAG, "Disabled")

        coroutineScope {
            // Only the state reporter runs here; CmtFgs is never initialized, so nothing needs
            // deinitializing.
            val noOpCmtFgsManager = NoOpCmtFgsManager()
            val serviceStateReporter = serviceStateReporterFactory.create(noOpCmtFgsManager)
            launch {
                runSuppressing(TAG) { serviceStateReporter.run() }
            }
        }
    }

    private companion object {
        const val TAG = "FgsAssembly"
    }
}

// Runs the block; cancellation is rethrown, any other error is logged and swallowed.
private suspend inline fun runSuppressing(tag: String, block: () -> Unit) {
    try {
        block()
    } catch (throwable: Throwable) {
        // Called before logging, so a cancelled child stops here instead of being reported as a
        // suppressed error.
        propagateCancellation(throwable)
        LogIt.e(tag, "Suppressed error", throwable = throwable)
    }
}
