/*
 * Builds a RecorderFlowSource from a TimedFlowSource and a PayloadHandler.
 */
package app.sensor;

public interface RequestFactory {
    RecorderFlowSource create(TimedFlowSource timedFlowSource, PayloadHandler payloadHandler);
}
