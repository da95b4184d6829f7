/*
 * Extends BaseTask and exposes one shared instance through INSTANCE.
 */
package app.sensor;

public final class DefaultSensorConfig extends BaseTask {

    public static final DefaultSensorConfig INSTANCE = new DefaultSensorConfig();
}
