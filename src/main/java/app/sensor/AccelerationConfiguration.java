package app.sensor;

/**
 * Base for acceleration sampling configurations, such as {@link UserAccelerationConfiguration}.
 */
public abstract class AccelerationConfiguration extends BaseComponent {

    /**
     * Subclasses fix the sampling rate returned here, in hertz.
     */
    public abstract double getHertz();
}
