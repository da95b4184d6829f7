package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.AnalysisProvider
import app.sensor.ComponentFactory5
import app.sensor.ConnectionProviderFactory
import app.sensor.FoFactory
import app.sensor.PabloProcessorProvider
import app.sensor.PipelineProvider
import app.sensor.RecordingProvider
import app.sensor.SensorDataProvider2
import app.sensor.SensorSessionProvider
import app.sensor.SessionFactoryProvider
import app.sensor.StateFactory
import app.sensor.StateHolder2
import app.sensor.SuFactory
import app.sensor.TripEngineProvider
import app.sensor.SensorConfigProvider

/**
 * Bundles fourteen providers so the full StateHolder2 list can be built on demand.
 */
internal class DependencyListProvider(private val sessionFactoryProvider: SessionFactoryProvider,  private val tripEngineProvider: TripEngineProvider,  private val sensorConfigProvider: SensorConfigProvider,  private val componentFactory: ComponentFactory5,  private val connectionProviderFactory: ConnectionProviderFactory,  private val recordingProvider: RecordingProvider,  private val pabloProcessorProvider: PabloProcessorProvider,  private val suFactory: SuFactory,  private val sensorSessionProvider: SensorSessionProvider,  private val foFactory: FoFactory,  private val pipelineProvider: PipelineProvider,  private val analysisProvider: AnalysisProvider,  private val stateFactory: StateFactory,  private val sensorDataProvider: SensorDataProvider2,) :
    () -> List<StateHolder2> {
    override fun invoke(): List<StateHolder2> {
        // Order follows the constructor parameters. Every invoke calls each get() again, so the
        // list reflects what each provider returns at that moment. The list is read-only.
        return kotlin.collections.listOf(sessionFactoryProvider.get(), tripEngineProvider.get(), sensorConfigProvider.get(), componentFactory.get(), connectionProviderFactory.get(), recordingProvider.get(), pabloProcessorProvider.get(), suFactory.get(), sensorSessionProvider.get(), foFactory.get(), pipelineProvider.get(), analysisProvider.get(), stateFactory.get(), sensorDataProvider.get())
    }
}
