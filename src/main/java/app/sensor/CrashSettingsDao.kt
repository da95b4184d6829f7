/*
 * Turns each event from the phone source into a running count that starts at 0. Each count goes to
 * a new PhoneCallInfractionMapper, built for that value together with this collector.
 */
package app.sensor

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest

class CrashSettingsDao(
    private val phoneWrapper: TimedFlowSource,
    internal val timeProvider: TimeProvider2,
    internal val filterEngineTimeProvider: Timing
) : ConfigurableCollector() {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun handleEvent(event: BaseComponent): Flow<Any> {
        val systemConfig = event as PhoneConfiguration
        // scan emits its seed before any upstream item, so two phone events yield 0, 1, 2.
        // transformLatest cancels an emit that is still pending when a newer count arrives.
        val flow = (
            phoneWrapper.flow.scan(0) { count, _ -> count + 1 }
        ).transformLatest { value ->
            emit(value)
        }

        return flow.transform { PhoneCallInfractionMapper(this, this@CrashSettingsDao).emit(it) }
    }
}
