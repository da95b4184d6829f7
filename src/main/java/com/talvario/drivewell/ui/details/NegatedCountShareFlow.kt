/*
 * Turns each upstream count into a Float share of the view model's remainingMaxSeconds, emitting
 * one share per count.
 */
package com.talvario.drivewell.ui.details

import kotlin.math.min
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NegatedCountShareFlow(
    private val upstream: Flow<Int>,
    private val crashConfirmationViewModel: CrashConfirmationViewModel
) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect { value ->
            // Negated value as a share of the maximum seconds, capped at 1
            val maxSeconds = (crashConfirmationViewModel.remainingMaxSeconds.value as Number).toFloat()
            // Example: -15 with a maximum of 60 gives 0.25, and -90 gives 1.0; there is no lower
            // bound, so positive counts give negative shares.
            val f = min(1.0f, -value.toFloat() / maxSeconds)
            collector.emit(f)
        }
    }
}
