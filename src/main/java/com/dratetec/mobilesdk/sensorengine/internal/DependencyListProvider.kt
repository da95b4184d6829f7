/*
 * Builds the complete ConfigurableCollector list each time it is invoked, asking every provider
 * for its instance at call time rather than when this object is constructed.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ConfigurableCollector
import javax.inject.Provider

/**
 * Bundles fourteen providers so the full ConfigurableCollector list can be built on demand.
 */
internal class DependencyListProvider(private val sessionFactoryProvider: Provider<out ConfigurableCollector>,  private val tripEngineProvider: Provider<out ConfigurableCollector>,  private val sensorConfigProvider: Provider<out ConfigurableCollector>,  private val componentFactory: Provider<out ConfigurableCollector>,  private val connectionProviderFactory: Provider<out ConfigurableCollector>,  private val recordingProvider: Provider<out ConfigurableCollector>,  private val pabloProcessorProvider: Provider<out ConfigurableCollector>,  private val suFactory: Provider<out ConfigurableCollector>,  private val sensorSessionProvider: Provider<out ConfigurableCollector>,  private val foFactory: Provider<out ConfigurableCollector>,  private val pipelineProvider: Provider<out ConfigurableCollector>,  private val analysisProvider: Provider<out ConfigurableCollector>,  private val stateFactory: Provider<out ConfigurableCollector>,  private val sensorDataProvider: Provider<out ConfigurableCollector>,) :
    () -> List<ConfigurableCollector> {
    /**
     * Order is fixed by the constructor: sessionFactoryProvider's collector is at index 0 and
     * sensorDataProvider's at index 13, so code that relies on position depends on this sequence.
     */
    override fun invoke(): List<ConfigurableCollector> {
        // Providers are called left to right; if one throws, the later ones are not called and no
        // list is returned. Whether repeated invokes yield the same collector objects depends on
        // each provider's scope.
        return kotlin.collections.listOf(sessionFactoryProvider.get(), tripEngineProvider.get(), sensorConfigProvider.get(), componentFactory.get(), connectionProviderFactory.get(), recordingProvider.get(), pabloProcessorProvider.get(), suFactory.get(), sensorSessionProvider.get(), foFactory.get(), pipelineProvider.get(), analysisProvider.get(), stateFactory.get(), sensorDataProvider.get())
    }
}
