/*
 * Passes on only the items whose value(), read through a SensorReading cast, equals targetValue;
 * with target 1, readings 0, 1 and 2 pass only 1.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class ValueFilterCollector<T>(
    private val downstream: FlowCollector<T>,
    private val targetValue: Int
) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        if ((value as SensorReading).value() == targetValue) {
            downstream.emit(value)
        }
    }
}
