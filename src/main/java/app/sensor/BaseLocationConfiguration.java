package app.sensor;

/**
 * Base of the location collector configurations: update rate, request priority, fastest rate and batching wait, all in
 * hertz, and which extra providers are used.
 */
public abstract class BaseLocationConfiguration extends BaseComponent {
    public abstract double getHertz();

    public abstract double getFastestHz();

    public abstract int getPriority();

    public abstract double getMaxWaitHz();

    public abstract boolean isNetworkProviderEnabled();

    public abstract boolean isPassiveProviderEnabled();
}
