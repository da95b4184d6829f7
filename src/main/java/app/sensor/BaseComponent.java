package app.sensor;

/**
 * Base of the collector configurations (sensor rates, location, battery, UI, geofence and the
 * like). The engine keeps the wanted configurations of a state as a set of these, and each
 * collector picks out the ones it handles by type.
 */
public abstract class BaseComponent {
}
