package app.sensor

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a suspend lambda as a FlowCollector, so identity follows the lambda, not the wrapper.
 */
class DelegatingFlowCollector<T>(private val collector: suspend (T) -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector(value)
    }

    // Two collectors are equal when they delegate to the same function
    override fun equals(other: Any?): Boolean =
        other is DelegatingFlowCollector<*> && collector == other.collector

    /**
     * Kept consistent with equals by hashing the same lambda.
     */
    override fun hashCode(): Int = collector.hashCode()
}
