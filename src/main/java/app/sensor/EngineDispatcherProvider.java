/*
 * Supplies the engine's coroutine dispatchers through one getter per kind, so callers ask this
 * interface instead of fixing a dispatcher themselves.
 */
package app.sensor;

import kotlinx.coroutines.CoroutineDispatcher;

public interface EngineDispatcherProvider {

    CoroutineDispatcher getMainDispatcher();

    CoroutineDispatcher getMainImmediateDispatcher();

    CoroutineDispatcher getDefaultDispatcher();

    CoroutineDispatcher getIoDispatcher();

    CoroutineDispatcher getUnconfinedDispatcher();

    CoroutineDispatcher getSerialDispatcher();
}
