/*
 * Wraps a TimedFlowQuery and a PayloadHandler into a SensorRecorderWrapper.
 */
package app.sensor;

public interface SensorRecorderFactory {
    SensorRecorderWrapper create(TimedFlowQuery query, PayloadHandler logger);
}
