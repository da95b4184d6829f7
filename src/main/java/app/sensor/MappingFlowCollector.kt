/*
 * Casts each incoming value to ModeConfigParams, converts it with the mapper's modeConfigurator
 * and emits the result downstream. A value of any other type throws ClassCastException.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class MappingFlowCollector(
    private val downstream: FlowCollector<Any?>,
    private val mapper: TripRecordingController,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?): Unit {
        val params = value as ModeConfigParams
        val updated = mapper.modeConfigurator.create(params)
        downstream.emit(updated)
    }
}
