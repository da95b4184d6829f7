/*
 * Single suspend-style start call; SensorEngineFactory2 resolves logoutDataReset to it.
 */
package app.sensor;

import kotlin.coroutines.Continuation;

public interface SuspendStarter {
    Object start(Continuation<? super kotlin.Unit> cont);
}
