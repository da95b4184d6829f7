/*
 * Exposes one coroutine Flow through getFlow.
 */
package app.sensor;

public interface ScreenStateFlowSource {
    kotlinx.coroutines.flow.Flow getFlow();
}
