/*
 * Builds flows that all read from one shared event stream and turn each event into a value with
 * the caller's extractData lambda.
 */
package app.sensor

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class ExtractedDataFlowFactory(
    private val collector: SensorEventConverter,
) : FlowFactory {

    /**
     * With replay set to 0, a late subscriber never sees earlier events. With one extra buffer
     * slot and SUSPEND, an emitter waits once that slot is full.
     */
    private val events =
        MutableSharedFlow<ImmutableAbstractEventData?>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.SUSPEND,
        )

    override fun <T> createFlow(
        since: Int,
        config: AccelerationConfiguration,
        extractData: suspend ImmutableAbstractEventData?.() -> T?,
    ) = TransformedFlow(EventSourceFlow(events, since, 0), extractData, 7)
}
