/*
 * Supplies the engine's coroutine dispatchers: two wrap handlers taken from the provider once at
 * construction, and the rest return the shared Dispatchers pools.
 */
package app.sensor

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.asCoroutineDispatcher

class SensorDispatchers(handlerProvider: SensorEngineHandlerProvider) : EngineDispatcherProvider {
    /**
     * Built eagerly, so every call returns the same dispatcher instance; the name string only
     * labels the dispatcher in its string form.
     */
    private val sdkDispatcher: CoroutineDispatcher =
        handlerProvider.getMainHandler().asCoroutineDispatcher("sdk")
    private val sensorFlowDispatcher: CoroutineDispatcher = handlerProvider.getWorkerHandler()
        .asCoroutineDispatcher("sensor_flow")

    /**
     * Dispatcher backed by the SDK handler.
     */
    override fun getMainImmediateDispatcher(): CoroutineDispatcher = sdkDispatcher

    /**
     * Dispatcher backed by the sensor flow handler.
     */
    override fun getSerialDispatcher(): CoroutineDispatcher = sensorFlowDispatcher

    /**
     * Dispatcher for I/O work.
     */
    override fun getIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * Unlike getMainImmediateDispatcher, this returns the library's main dispatcher, not the one
     * wrapped around the provider's main handler.
     */
    override fun getMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    override fun getDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    /**
     * Same as [getIoDispatcher].
     */
    override fun getUnconfinedDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
