/*
 * Builds a new object on each get, choosing the type by providerIndex and casting params.a to what
 * that constructor takes.
 */
package app.sensor

import android.content.Context

internal class ServiceProvider(
    val params: dagger.internal.InstanceFactory<*>,
    val providerIndex: Int,
) : dagger.internal.Factory<Any> {
    /**
     * Indices 0 to 5 pick fixed types; any other index, including a negative one, builds an
     * EventBus.
     */
    override fun get(): Any = when (providerIndex) {
        0 -> BroadcastFlowSource(params.a as Context)
        1 -> DeferredHardBrakeDetector(params.a as SensorEngineStarter)
        2 -> ForegroundNotificationProvider(params.a as Context, 0)
        3 -> FilterClock(params.a as FilterEngineBridge)
        4 -> DeferredSensorRecorder(params.a as SensorEngineStarter)
        5 -> SelfPermissionChecker(params.a as Context)
        else -> EventBus(params.a as FilterEngineBridge)
    }
}
