/*
 * Supplies one untyped Kotlin Flow through getStatusFlow.
 */
package app.sensor;

public interface StatusFlowSource {
    kotlinx.coroutines.flow.Flow getStatusFlow();
}
