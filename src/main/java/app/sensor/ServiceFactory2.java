/*
 * Creates a new RecordingSensorSource on each call from a screen-state flow source and an output
 * sink, with an InitialValue made from 28.
 */
package app.sensor;

public final class ServiceFactory2 implements ResultFactory {

    public ServiceFactory2() {
    }

    @Override
    public final RecordingSensorSource createResult(ScreenStateFlowSource flowSource, PayloadHandler outputSink) {
        return new RecordingSensorSource(flowSource, outputSink, new InitialValue(28));
    }
}
