package app.sensor;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Each getter returns the coroutine dispatcher for one scheduling role.
 */
public interface DispatcherProvider2 {

    CoroutineDispatcher getMainDispatcher();

    CoroutineDispatcher getMainImmediateDispatcher();

    CoroutineDispatcher getDefaultDispatcher();

    CoroutineDispatcher getIoDispatcher();

    CoroutineDispatcher getUnconfinedDispatcher();

    CoroutineDispatcher getSerialDispatcher();
}
