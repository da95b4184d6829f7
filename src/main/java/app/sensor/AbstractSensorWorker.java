/*
 * Declares an abstract subclass of BaseSensor that adds no members of its own.
 */
package app.sensor;

public abstract class AbstractSensorWorker extends BaseSensor {
}
