/*
 * Drains a channel as a flow and passes it through DelayUntilStartFlow using the processor's
 * delay-until-start settings. It then feeds the items that get through into a
 * SwitchingFlowCollector.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import sensor.DelayUntilStartFlow
import app.sensor.SwitchingFlowCollector
import app.sensor.TupleProcessor
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow

internal class FlowCollectorTask(
    private val channel: Channel,
    private val config: TupleProcessor,
) {
    suspend fun run() {
        // consumeAsFlow can be collected only once and cancels the channel when collection ends,
        // so run should be called once per channel.
        val srcFlow = channel.consumeAsFlow()
        val cfg = config.delayUntilStartConfig
        val filtered = DelayUntilStartFlow.delayUntilStart(cfg, srcFlow)
        val collector = SwitchingFlowCollector(4, config)
        filtered.collect(collector)
    }
}
