/*
 * Builds the heartbeat trigger flow from phone state sampled every 10 seconds, wrapped in two
 * PhoneStateStage layers tagged 0 and 1.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import java.util.concurrent.TimeUnit

internal class HeartbeatTriggerFlow(
    val phoneWrapper: TimedFlowSource,
    val filterEngineTimeProvider: Timing,
) : ConfigurableCollector() {

    override fun handleEvent(config: BaseComponent): Flow<Any?> {
        // A config of any other type throws ClassCastException here, before any flow is built.
        config as TelephoneTupleConfiguration

        val tenSecondsMillis = TimeUnit.SECONDS.toMillis(10)

        // The interval is 10 * 1000 = 10000 ms.
        val phoneState = phoneWrapper.getFlow(tenSecondsMillis)
        val firstStage = kotlinx.coroutines.flow.j_2.u(PhoneStateStage(phoneState, this, 0))

        return PhoneStateStage(firstStage, this, 1)
    }
}
