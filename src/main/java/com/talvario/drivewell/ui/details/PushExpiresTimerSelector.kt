/*
 * Chooses what the caller's collector receives: when told to stop, it stops the view model's
 * ticker and returns with nothing emitted; otherwise it forwards every value of pushExpiresTimer.
 */
package com.talvario.drivewell.ui.details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

class PushExpiresTimerSelector(private val crashConfirmationViewModel: CrashConfirmationViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, shouldStop: Boolean) {
        val flow: Flow<Any?>
        if (shouldStop) {
            // The ticker is stopped here, before the empty flow lets this call return at once.
            crashConfirmationViewModel.stopTicker()
            flow = emptyFlow()
        } else {
            flow = crashConfirmationViewModel.pushExpiresTimer
        }
        collector.emitAll(flow)
    }
}
