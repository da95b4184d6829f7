/*
 * Exposes a single untyped Kotlin Flow through getFlow.
 */
package app.sensor;

public interface ManualStateFlowSource {
    kotlinx.coroutines.flow.Flow getFlow();
}
