/*
 * Creates a RecordingTriggerSensor from a flow source and an output sink, adding an InitialValue
 * made from 14.
 */
package app.sensor;

public final class RecordingTriggerSensorFactory implements TriggerSensorFactory {

    public RecordingTriggerSensorFactory() {
    }

    @Override
    public final RecordingTriggerSensor create(StateFlowSource flowSource, PayloadHandler outputSink) {
        // A new sensor and a new InitialValue are built on every call.
        return new RecordingTriggerSensor(flowSource, outputSink, new InitialValue(14));
    }
}
