package app.sensor

/**
 * The converter may be null, so any flow that lists it can hold a null entry.
 */
internal class ProcessorGroup(
    filterEngineHardwareSensorProcessor: Provider<FilterEngineHardwareSensorProcessor>,
    stateTimeoutProcessor: Provider<StateTimeoutProcessor>,
    timestampNormalizationProcessor: Provider<TimestampNormalizationProcessor>,
    pabloProcessor: Provider<PabloProcessor>,
    dataFinalizationProcessor: Provider<DataFinalizationProcessor>,
    stateExitProcessor: Provider<StateExitProcessor>,
    filterEngineBWriterProcessor: Provider<FilterEngineTupleProcessor>,
    encodingProcessor: Provider<EncodingProcessor>,
    databaseProcessor: Provider<DatabaseProcessor>,
    filterEngineProcessor: Provider<FilterEngineSemanticLabelProcessor>,
    sensorFlowProcessor: Provider<SensorFlowProcessor>,
    sdcToFilterV5ConverterProcessor: SdcToFilterV5ConverterProcessor?,
) {

    /**
     * Each list is built on first access and then kept. The entries are Provider wrappers, not
     * processor instances.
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

    val filterFlow = lazy {
        listOf(
            timestampNormalizationProcessor,
            sensorFlowProcessor,
            filterEngineProcessor,
            sdcToFilterV5ConverterProcessor,
        )
    }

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

    /**
     * Branches are tried in order. A processor that matches more than one type gets the first
     * matching branch. A processor that matches none keeps its state unchanged.
     */
    companion object {
        // Publishes the first config of the type the processor expects (or null) to its state flow
        fun publishMatchingConfig(
            processor: SensorDataPipeline,
            configs: Set<BaseTask?>,
        ) {
            when (processor) {
                is TupleProcessor -> {
                    // The filter keeps nulls as well as matches, and firstOrNull takes whichever
                    // comes first in the set's iteration order. Example: iterating {null, config}
                    // yields null, while {config, null} yields config. With no entry of the type
                    // and no null, the state becomes null.
                    processor.stateFlow.value = configs
                        .filter { it == null || it is FilterEngineConfiguration2 }
                        .firstOrNull() as? FilterEngineConfiguration2
                }
                is StateTimeoutMonitor -> {
                    processor.stateFlow.value = configs
                        .filter { it == null || it is SessionState }
                        .firstOrNull() as? SessionState
                }
                is TimestampProcessor -> {
                    processor.stateFlow.value = configs
                        .filter { it == null || it is DefaultSingleton }
                        .firstOrNull() as? DefaultSingleton
                }
                is PabloCoordinator -> {
                    processor.stateFlow.value = configs
                        .filter { it == null || it is PabloConfiguration }
                        .firstOrNull() as? PabloConfiguration
                }
                is UbiWarmupStateHandler -> {
                    val value = configs
                        .filter { it == null || it is DataFinalizationConfiguration }
                        .firstOrNull() as? DataFinalizationConfiguration
                    processor.stateFlow.value = value
                    // With no DataFinalizationConfiguration present, the data custodian is
                    // disabled.
                    processor.dataCustodian.setEnabled(value?.isDataCustodianEnabled ?: false)
                }
                is StateChangeHandler -> {
                    processor.stateFlow.value = configs
                        .filter { it == null || it is DefaultRetryPolicy }
                        .firstOrNull() as? DefaultRetryPolicy
                }
                is DataEncoder -> {
                    processor.stateFlow.value = configs
                        .filter { it == null || it is DefaultSchedulePolicy }
                        .firstOrNull() as? DefaultSchedulePolicy
                }
                is PersistedDataHandler -> {
                    processor.stateFlow.value = configs
                        .filter { it == null || it is EmptyTask }
                        .firstOrNull() as? EmptyTask
                }
                is TupleForwarder -> {
                    processor.stateFlow.value = configs
                        .filter { it == null || it is FilterEngineConfiguration2 }
                        .firstOrNull() as? FilterEngineConfiguration2
                }
                is FilterProcessor -> {
                    processor.stateFlow.value = configs
                        .filter { it == null || it is FilterEngineConfiguration2 }
                        .firstOrNull() as? FilterEngineConfiguration2
                }
                is SensorDataSinkProcessor -> {
                    processor.stateFlow.value = configs
                        .filter { it == null || it is DefaultLocationPolicy }
                        .firstOrNull() as? DefaultLocationPolicy
                }
                is ErrorHandlerHolder -> {
                    processor.stateFlow.value = configs
                        .filter { it == null || it is DefaultSensorConfig }
                        .firstOrNull() as? DefaultSensorConfig
                }
            }
        }
    }
}
