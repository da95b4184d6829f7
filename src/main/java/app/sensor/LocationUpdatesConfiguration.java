/*
 * Abstract configuration adding a threshold, a scale, two flags and a sample count to
 * AccelerationConfiguration.
 */
package app.sensor;

public abstract class LocationUpdatesConfiguration extends AccelerationConfiguration {
    public abstract double getThreshold();
    public abstract double getScale();
    public abstract boolean isEnabled();
    public abstract boolean isActive();
    public abstract int getSampleCount();
}
