package app.sensor;

/**
 * Base of the collector configurations that switch a sensor-like source on or off without a rate.
 */
public abstract class BaseSensor extends BaseComponent {
}
