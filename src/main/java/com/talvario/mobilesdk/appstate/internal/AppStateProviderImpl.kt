/*
 * Produces a stream of app status snapshots whenever screen interactivity, doze mode or foreground
 * state changes, or a one-minute timer ticks. Each trigger reads battery restriction, standby
 * bucket and app importance from their wrappers at that moment, so those three are refreshed only
 * when a trigger fires. Snapshots are compared without a timestamp to drop repeats, and only new
 * ones get the current system time. The flow is cold: each collector starts its own sources and
 * its own timer.
 */
package com.talvario.mobilesdk.appstate.internal

import com.talvario.mobilesdk.appstate.tminternal.AppStateProvider
import com.talvario.mobilesdk.appstate.tminternal.AppStatus
import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportance
import com.talvario.mobilesdk.appstate.tminternal.appimportance.AppImportanceInfo
import com.talvario.mobilesdk.appstate.tminternal.appstandby.AppStandbyBucket
import com.talvario.mobilesdk.appstate.tminternal.appstandby.AppStandbyBucketWrapper
import com.talvario.mobilesdk.appstate.tminternal.batteryrestriction.BatteryRestrictionState
import com.talvario.mobilesdk.appstate.tminternal.batteryrestriction.BatteryRestrictionWrapper
import com.talvario.mobilesdk.appstate.tminternal.doze.DozeModeWrapper
import com.talvario.mobilesdk.appstate.tminternal.foreground.ForegroundStateWrapper
import com.talvario.mobilesdk.appstate.tminternal.interactive.IsInteractiveWrapper
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlin.time.Duration.Companion.minutes

class AppStateProviderImpl(
    private val timeProvider: TimeProvider,
    private val batteryRestrictionWrapper: BatteryRestrictionWrapper,
    private val appStandbyBucketWrapper: AppStandbyBucketWrapper,
    private val appImportanceInfo: AppImportanceInfo,
    private val isInteractiveWrapper: IsInteractiveWrapper,
    private val dozeModeWrapper: DozeModeWrapper,
    private val foregroundStateWrapper: ForegroundStateWrapper,
) : AppStateProvider {

    /**
     * A fake [Flow] to poll for [AppStatus] changes. Normally most of those values are event-based
     * (e.g. from [isInteractiveWrapper]). However, the [BatteryRestrictionState] is not and so we
     * need to poll the current value, in case it changes.
     */
    private val pollTimer: Flow<Unit> = flow {
        // combine waits for every source to emit once, so without this first value no status would
        // appear for a minute.
        emit(Unit) // emit on first use
        // The loop runs until the collector is cancelled; delay is where that cancellation takes
        // effect.
        while (true) {
            // A change in battery restriction, bucket or importance on its own can surface up to a
            // minute late.
            delay(1.minutes)
            emit(Unit)
        }
    }

    override fun observeState(): Flow<AppStatus> {
        // When any one source emits, the whole snapshot is rebuilt from the latest value of every
        // source.
        return combine(
            isInteractiveWrapper.observeInteractive(),
            dozeModeWrapper.observeDozeMode(),
            foregroundStateWrapper.observeForegroundState(),
            pollTimer,
        ) { interactive, doze, _, _ -> // foreground state and pollTimer only trigger emission
            ComparableAppStatus(
                batteryRestriction = batteryRestrictionWrapper.state,
                interactive = interactive,
                doze = doze,
                standbyBucket = appStandbyBucketWrapper.currentBucket,
                appImportance = appImportanceInfo.appImportance,
            )
        }
            // the final result carries a timestamp, so duplicates are dropped before mapping
            .distinctUntilChanged()
            .map {
                // The time marks when a distinct status was first seen, not when its underlying
                // state actually changed.
                AppStatus(
                    time = timeProvider.systemMillis(),
                    batteryRestriction = it.batteryRestriction,
                    isInteractive = it.interactive,
                    doze = it.doze,
                    standbyBucket = it.standbyBucket,
                    appImportance = it.appImportance,
                )
            }
    }

    /**
     * This is included purely to make [distinctUntilChanged] easier
     */
    data class ComparableAppStatus(
        val batteryRestriction: BatteryRestrictionState,
        val interactive: Boolean,
        val doze: Boolean,
        val standbyBucket: AppStandbyBucket,
        val appImportance: AppImportance,
    )
}
