/*
 * Builds a PayloadReceiver from a sensor data repository and a payload handler.
 */
package app.sensor;

public abstract interface ReceiverFactory {
   PayloadReceiver create(SensorDataRepository repository, PayloadHandler handler);
}
