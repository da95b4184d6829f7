package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.StateHolder2
import javax.inject.Provider

/**
 * Bundles fourteen providers so the full StateHolder2 list can be built on demand.
 */
internal class DependencyListProvider(private val sessionFactoryProvider: Provider<out StateHolder2>,  private val tripEngineProvider: Provider<out StateHolder2>,  private val sensorConfigProvider: Provider<out StateHolder2>,  private val componentFactory: Provider<out StateHolder2>,  private val connectionProviderFactory: Provider<out StateHolder2>,  private val recordingProvider: Provider<out StateHolder2>,  private val pabloProcessorProvider: Provider<out StateHolder2>,  private val suFactory: Provider<out StateHolder2>,  private val sensorSessionProvider: Provider<out StateHolder2>,  private val foFactory: Provider<out StateHolder2>,  private val pipelineProvider: Provider<out StateHolder2>,  private val analysisProvider: Provider<out StateHolder2>,  private val stateFactory: Provider<out StateHolder2>,  private val sensorDataProvider: Provider<out StateHolder2>,) :
    () -> List<StateHolder2> {
    override fun invoke(): List<StateHolder2> {
        // Order follows the constructor parameters. Every invoke calls each get() again, so the
        // list reflects what each provider returns at that moment. The list is read-only.
        return kotlin.collections.listOf(sessionFactoryProvider.get(), tripEngineProvider.get(), sensorConfigProvider.get(), componentFactory.get(), connectionProviderFactory.get(), recordingProvider.get(), pabloProcessorProvider.get(), suFactory.get(), sensorSessionProvider.get(), foFactory.get(), pipelineProvider.get(), analysisProvider.get(), stateFactory.get(), sensorDataProvider.get())
    }
}
