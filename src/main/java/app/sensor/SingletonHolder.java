package app.sensor;

public final class SingletonHolder {
    /**
     * Shared instance that is created once when the class initialises.
     */
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
