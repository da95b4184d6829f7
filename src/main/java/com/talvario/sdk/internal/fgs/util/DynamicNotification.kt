/*
 * Turns the aggregated service state into foreground-service notification updates. run() collects
 * the state stream and drops repeats, holds back idle states by a configured delay, and hides two
 * state transitions. It then tells the registered listener and maps each state to notification
 * data, dropping null results. It can skip duplicate notifications, then hands each notification
 * to the manager supplied through the assisted factory.
 */
package com.talvario.sdk.internal.fgs.util

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.mobilesdk.fgs.tminternal.notification.CmtNotificationManager
import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.config.getActiveIdleNotificationDelay
import com.talvario.sdk.internal.config.isDuplicateServiceNotificationSkipped
import com.talvario.sdk.internal.fgs.FgsModule
import com.talvario.sdk.internal.fgs.servicestate.ServiceStateSource
import com.talvario.sdk.internal.service.CmtServiceListenerHolder
import com.talvario.sdk.internal.service.ServiceNotificationExtractor
import com.talvario.sdk.internal.util.debounceSuspend
import com.talvario.sdk.internal.util.onDuplicate
import com.talvario.sdk.internal.util.propagateCancellation
import com.talvario.sdk.types.ServiceState
import com.talvario.sdk.types.ServiceState.ACTIVE_CRASH_ASSIST
import com.talvario.sdk.types.ServiceState.ACTIVE_IDLE
import com.talvario.sdk.types.ServiceState.ACTIVE_RECORDING
import com.talvario.sdk.types.ServiceState.ACTIVE_SEARCHING
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold

/**
 * The notification manager comes per instance from Factory.create, while the other dependencies
 * are injected.
 */
internal class DynamicNotification @AssistedInject constructor(
    @FgsModule.Aggregated private val serviceStateSource: ServiceStateSource,
    private val extractor: ServiceNotificationExtractor,
    private val sdkConfiguration: SdkConfiguration,
    private val fgsStateRepository: FgsStateRepository,
    private val holder: CmtServiceListenerHolder,
    @Assisted private val cmtNotificationManager: CmtNotificationManager,
) {
    @AssistedFactory
    fun interface Factory {
        fun create(cmtNotificationManager: CmtNotificationManager): DynamicNotification
    }

    // Keeps [first] in place of [second] when [second] directly follows [first].
    private fun Flow<ServiceState>.suppressSequence(first: ServiceState, second: ServiceState, onSuppress: () -> Unit): Flow<ServiceState> =
        runningFold(Pair<ServiceState?, ServiceState?>(null, null)) { (_, new), curr ->
            return@runningFold if (new == first && curr == second) {
                onSuppress()
                // The kept state stays the last emitted one, so the sequence is checked against it
                // on the next element too.
                new to new
            } else {
                new to curr
            }
        }.map { (_, curr) -> curr }.filterNotNull().distinctUntilChanged()

    private fun Flow<ServiceNotificationExtractor.NotificationData>.filterDuplicates(): Flow<ServiceNotificationExtractor.NotificationData> {
        // flatMapLatest recollects the receiver flow whenever the flag flips, so toggling the
        // setting restarts the notification pipeline below this point.
        return sdkConfiguration.effectiveConfig.map { it.isDuplicateServiceNotificationSkipped() }.distinctUntilChanged().flatMapLatest { isDuplicateServiceNotificationSkipped ->
            if (isDuplicateServiceNotificationSkipped) {
                (fgsStateRepository.isRunning.filter { !it }.map { }.onStart { emit(Unit) }).flatMapLatest {
                    LogIt.i(TAG, "Resetting duplicate notification filter.")
                    this.onDuplicate { LogIt.i(TAG, "Skipping redundant notification") }.distinctUntilChanged()
                }
            } else {
                this
            }
        }
    }

    suspend fun run() {
        // Idle delaying runs before the suppressions, so they compare against the delayed stream
        // rather than every raw idle state.
        serviceStateSource.serviceState
                .distinctUntilChanged()
                .delayIdleStateChanges()
                .suppressSearchingWhenCrashAssistActive()
                .suppressCrashAssistActiveWhenRecording()
                .onEach {
                    LogIt.i(TAG, "Updating notification", mapOf("serviceState" to it.toString()))
                }
                .onEach {
                    // A failing listener is logged and the state still goes on to the
                    // notification. Because Throwable is caught, the error is passed to
                    // propagateCancellation before logging.
                    try {
                        holder.listener.onStateChanged(it)
                    } catch (e: Throwable) {
                        propagateCancellation(e)
                        LogIt.e(TAG, "Suppressed error", throwable = e)
                    }
                }
                .map { extractor.extractFor(it) }
                .filterNotNull()
                .filterDuplicates()
                .map { it.asCmtNotification() }
                .collectLatest(cmtNotificationManager::setNotification)
    }

    /**
     * While recording is shown, a following crash-assist state keeps the recording notification.
     */
    private fun Flow<ServiceState>.suppressCrashAssistActiveWhenRecording(): Flow<ServiceState> {
        return suppressSequence(first = ACTIVE_RECORDING, second = ACTIVE_CRASH_ASSIST) {
            LogIt.i(TAG, "Suppressed crash assist notification because recording is active")
        }
    }

    /**
     * While crash assist is shown, a following searching state keeps the crash-assist
     * notification.
     */
    private fun Flow<ServiceState>.suppressSearchingWhenCrashAssistActive(): Flow<ServiceState> {
        return suppressSequence(first = ACTIVE_CRASH_ASSIST, second = ACTIVE_SEARCHING) {
            LogIt.i(TAG, "Suppressed searching notification because crash assist is active")
        }
    }

    private fun Flow<ServiceState>.delayIdleStateChanges(): Flow<ServiceState> {
        // The delay is chosen per element: only ACTIVE_IDLE waits, reading the current config's
        // idle delay each time. Every other state uses zero.
        return debounceSuspend { serviceState ->
            if (serviceState == ACTIVE_IDLE) {
                sdkConfiguration.effectiveConfig.first().getActiveIdleNotificationDelay()
            } else {
                Duration.ZERO
            }
        }
    }

    /**
     * Every notification built here is tagged with the foreground-service lifecycle.
     */
    private fun ServiceNotificationExtractor.NotificationData.asCmtNotification(): CmtNotificationManager.Notification {
        return CmtNotificationManager.Notification(
            asExtender(),
            CmtNotificationManager.Notification.Lifecycle.ForegroundService
        )
    }

    companion object {
        const val TAG = "DynamicNotification"
    }
}
