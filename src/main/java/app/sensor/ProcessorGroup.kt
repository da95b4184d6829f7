/*
 * Groups the injected sensor-data processors into four fixed sequences (storage, filter engine,
 * filter, hardware filter) and routes configuration objects to processors by their concrete type.
 * Each sequence is built lazily, on first read of its value, as a list of the given providers plus
 * the optional converter processor. Entries are providers, not processors, so instances are
 * obtained only when a caller asks a provider. The companion function works on resolved
 * processors: given a set of configs, it writes the matching config, or null, into the processor's
 * state flow.
 */
package app.sensor

import javax.inject.Provider

internal class ProcessorGroup(
    filterEngineHardwareSensorProcessor: Provider<out SensorDataPipeline>,
    stateTimeoutProcessor: Provider<out SensorDataPipeline>,
    timestampNormalizationProcessor: Provider<out SensorDataPipeline>,
    pabloProcessor: Provider<out SensorDataPipeline>,
    dataFinalizationProcessor: Provider<out SensorDataPipeline>,
    stateExitProcessor: Provider<out SensorDataPipeline>,
    filterEngineBWriterProcessor: Provider<out SensorDataPipeline>,
    encodingProcessor: Provider<out SensorDataPipeline>,
    databaseProcessor: Provider<out SensorDataPipeline>,
    filterEngineProcessor: Provider<out SensorDataPipeline>,
    sensorFlowProcessor: Provider<out SensorDataPipeline>,
    sdcToFilterV5ConverterProcessor: SensorDataPipeline?,
) {

    /**
     * The only sequence without the converter processor, so it never holds a null entry; it ends
     * with the encoding and database processors.
     */
    val storageFlow = lazy {
        listOf(
            stateTimeoutProcessor,
            timestampNormalizationProcessor,
            pabloProcessor,
            dataFinalizationProcessor,
            stateExitProcessor,
            encodingProcessor,
            databaseProcessor,
        )
    }

    /**
     * Because the converter processor is nullable and is placed directly in this list, the list
     * can hold a null entry that callers must tolerate.
     */
    val filterEngineFlow = lazy {
        listOf(
            filterEngineHardwareSensorProcessor,
            stateTimeoutProcessor,
            timestampNormalizationProcessor,
            sensorFlowProcessor,
            sdcToFilterV5ConverterProcessor,
            pabloProcessor,
            dataFinalizationProcessor,
            stateExitProcessor,
            filterEngineBWriterProcessor,
        )
    }

    /**
     * Unlike the hardware filter flow below, the filter engine processor comes before the
     * converter processor here.
     */
    val filterFlow = lazy {
        listOf(
            timestampNormalizationProcessor,
            sensorFlowProcessor,
            filterEngineProcessor,
            sdcToFilterV5ConverterProcessor,
        )
    }

    /**
     * Begins with the hardware sensor processor and ends with the B writer processor.
     */
    val hardwareFilterFlow = lazy {
        listOf(
            filterEngineHardwareSensorProcessor,
            timestampNormalizationProcessor,
            sensorFlowProcessor,
            sdcToFilterV5ConverterProcessor,
            filterEngineProcessor,
            filterEngineBWriterProcessor,
        )
    }

    companion object {
        // Publishes the first config of the type the processor expects (or null) to its state flow
        fun publishMatchingConfig(
            processor: SensorDataPipeline,
            configs: Set<BaseTask?>,
        ) {
            // A processor of any type not listed below is left untouched, since this when is a
            // statement with no else branch.
            when (processor) {
                is TupleProcessor -> {
                    // A null element passes the filter, so when it comes first in the set's
                    // iteration order the result is null even if a matching config follows; for
                    // example, iterating null then a state configuration publishes null.
                    processor.stateFlow.value = configs
                        .filter { it == null || it is FilterEngineStateConfiguration }
                        .firstOrNull() as? FilterEngineStateConfiguration
                }
                is TimestampProcessor -> {
                    processor.stateFlow.value = configs
                        .filter { it == null || it is DefaultSingleton }
                        .firstOrNull() as? DefaultSingleton
                }
                is TupleForwarder -> {
                    processor.stateFlow.value = configs
                        .filter { it == null || it is FilterEngineStateConfiguration }
                        .firstOrNull() as? FilterEngineStateConfiguration
                }
                is FilterProcessor -> {
                    processor.stateFlow.value = configs
                        .filter { it == null || it is FilterEngineStateConfiguration }
                        .firstOrNull() as? FilterEngineStateConfiguration
                }
                is SensorDataSinkProcessor -> {
                    // The sink processor is the only one matched to a location policy, following
                    // the same null-first rule as above.
                    processor.stateFlow.value = configs
                        .filter { it == null || it is DefaultLocationPolicy }
                        .firstOrNull() as? DefaultLocationPolicy
                }
            }
        }
    }
}
