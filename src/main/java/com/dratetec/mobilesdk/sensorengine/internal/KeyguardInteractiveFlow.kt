/*
 * Cold flow that emits an OsScreenState of keyguard-locked then interactive, sampled from the
 * keyguard and power managers every pollingInterval milliseconds.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.OsScreenState
import app.sensor.ScreenStateProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class KeyguardInteractiveFlow(
    private val coroutineScope: ScreenStateProvider,
    private val pollingInterval: Long
) : Flow<OsScreenState>{
    override suspend fun collect(collector: FlowCollector<OsScreenState>) {
        // The first sample goes out at once; the loop never ends on its own and stops only on
        // cancellation or an exception from emit.
        while (true) {
            collector.emit(
                OsScreenState(
                    coroutineScope.keyguardManager.isKeyguardLocked,
                    coroutineScope.powerManager.isInteractive
                )
            )
            delay(pollingInterval)
        }
    }

}
