package app.sensor;

import android.os.Handler;

/**
 * The two handlers the engine runs its work on.
 */
public interface SensorEngineHandlerProvider {

    /** Handler of the engine's main ("sdk") thread. */
    Handler getMainHandler();

    /** Handler of the engine's worker thread, where sensor flow work runs. */
    Handler getWorkerHandler();
}
