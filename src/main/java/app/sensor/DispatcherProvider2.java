package app.sensor;

import kotlinx.coroutines.w;

/**
 * Each getter returns the coroutine dispatcher for one scheduling role.
 */
public interface DispatcherProvider2 {

    w getMainDispatcher();

    w getMainImmediateDispatcher();

    w getDefaultDispatcher();

    w getIoDispatcher();

    w getUnconfinedDispatcher();

    w getSerialDispatcher();
}
