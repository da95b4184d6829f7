package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class StringFilterCollector(
    val downstream: FlowCollector<List<String>>,
    val allowedKeys: List<String>
) : FlowCollector<List<String>> {
    // Forwards only lists that share no element with allowedKeys
    override suspend fun emit(value: List<String>) {
        // One shared element drops the whole list, and an empty list is always forwarded.
        if (value.none { it in allowedKeys }) {
            downstream.emit(value)
        }
    }
}
