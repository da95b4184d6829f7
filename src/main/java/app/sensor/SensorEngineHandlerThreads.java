package app.sensor;

import android.os.Handler;

/**
 * Lazily creates the two handlers it provides.
 */
public final class SensorEngineHandlerThreads implements SensorEngineHandlerProvider {
    /**
     * The handlers below are built on first getValue and reused after that. The initializers
     * receive this provider, and they only run once construction has finished.
     */
    public final kotlin.Lazy mainHandlerLazy = kotlin.LazyKt.lazy(com.dratetec.mobilesdk.sensorengine.internal.SensorEngineThreadProvider.INSTANCE);
    public final kotlin.Lazy mainHandler = kotlin.LazyKt.lazy(new com.dratetec.mobilesdk.sensorengine.internal.SensorEngineThreadHandlerProvider(this));
    public final kotlin.Lazy workerHandlerLazy = kotlin.LazyKt.lazy(com.dratetec.mobilesdk.sensorengine.internal.WorkerThreadProvider.INSTANCE);
    public final kotlin.Lazy workerHandler = kotlin.LazyKt.lazy(new com.dratetec.mobilesdk.sensorengine.internal.LooperHandlerProvider(this));

    /**
     * Returns the main Handler.
     *
     * @return The main Handler
     */
    @Override
    public Handler getMainHandler() {
        // The first call creates the handler; every later call returns the same one.
        return (Handler) mainHandler.getValue();
    }

    /**
     * Returns the worker Handler.
     *
     * @return The worker Handler
     */
    @Override
    public Handler getWorkerHandler() {
        return (Handler) workerHandler.getValue();
    }
}
