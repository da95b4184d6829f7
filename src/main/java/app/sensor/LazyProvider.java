package app.sensor;

/**
 * Holds a lazily created default value.
 */
public final class LazyProvider {
    /**
     * Static and shared by all callers. Created on first getValue, not at class load.
     */
    public static final kotlin.Lazy<com.google.gson.Gson> lazyDefault = kotlin.LazyKt.lazy(com.dratetec.mobilesdk.sensorengine.internal.DefaultValueFactory.INSTANCE);
}
