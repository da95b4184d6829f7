package app.sensor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Transform state data to a target type.
 */
internal class TextFieldExtractor(
    private val upstream: FlowCollector<String?>
): FlowCollector<ConfiguredState> {
    /**
     * stateName is forwarded as is, including null.
     */
    override suspend fun emit(value: ConfiguredState) {
        val tupleValue = value.stateName
        upstream.emit(tupleValue)
    }
}
