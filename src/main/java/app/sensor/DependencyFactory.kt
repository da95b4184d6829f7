/*
 * Builds one of seven kinds of engine object on demand from six injected providers, and
 * classIndex, fixed at construction, picks which kind. Each constructor overload stores its
 * arguments in the six source fields and sets classIndex. get() then switches on that index, casts
 * each source to the provider kind it expects, reads it, casts the result to the dependency type
 * and passes it to a newly created object. A cast that does not match what was stored throws
 * ClassCastException when get() runs, not at construction.
 */
package app.sensor

import android.content.Context
import com.talvario.sdk.sensorflowinterface.SensorFlowDelegate
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions
import components.ComponentContainer
import di.Factory
import di.LazyProvider
import di.ValueFactory
import inject.Provider

internal class DependencyFactory : Factory {

    /**
     * Only the constructor taking id can set 0 or 3, and it accepts any value; the other overloads
     * fix 1, 2, 4, 5 or 6. Any id outside 0..5 falls to the else branch of get().
     */
    private val classIndex: Int
    private val sourceOne: Provider
    private val sourceTwo: Provider
    private val sourceThree: Provider
    private val sourceFour: Provider
    private val sourceFive: Provider
    private val sourceSix: Provider

    /**
     * Each call reads the sources again and constructs a new instance, so this factory caches
     * nothing itself.
     */
    override fun get(): Any {
        return when (classIndex) {
            // SensorFlowProvider is filled by property assignment through apply;
            // FallbackHandler(13) is created here rather than taken from a source.
            0 -> {
                val target = (sourceOne as ValueFactory).value as SensorEngineSdkVersions
                val validContextProvider = (sourceTwo as ValueFactory).value as PeriodicTaskHandler2
                val timeProvider2 = (sourceThree as LazyProvider).get() as EngineDispatcherProvider
                val appCtx = (sourceFour as ValueFactory).value as Context
                val sources = (sourceFive as LazyProvider).get() as SensorEngineHandlerProvider
                val fallback = FallbackHandler(13)
                val daCsDevice = (sourceSix as ComponentFactory).get() as SensorFlowDelegate
                SensorFlowProvider().apply {
                    this.debugMode = target
                    this.matrixWrapper = validContextProvider
                    this.projectionProvider = timeProvider2
                    this.matrixWrapper2 = appCtx
                    this.handlerProvider3 = sources
                    this.fallbackHandler = fallback
                    this.sensorFlowDelegate = daCsDevice
                }
            }

            // The values reach ActivityTransitionManager2 in the matching overload's parameter
            // order (sourceOne, sourceFour, sourceSix, sourceThree, sourceTwo, sourceFive),
            // followed by a fresh SampleRateConfiguration(0).
            1 -> {
                val context = (sourceOne as ValueFactory).value as Context
                val dispatcherProvider2 = (sourceFour as PermissionRefresherProvider).get() as PermissionRefresher
                val scope = (sourceSix as LocationClientProvider).get() as com.google.android.gms.location.b_2
                val client = (sourceThree as LazyProvider).get() as EngineDispatcherProvider
                val config = (sourceTwo as ValueFactory).value as SensorEngineSdkConfiguration
                val sampleBuffer = (sourceFive as LazyProvider).get() as InternalRecordingManager
                val sampleRateConfiguration = SampleRateConfiguration(0)
                ActivityTransitionManager2(context, dispatcherProvider2, scope, client, config, sampleBuffer, sampleRateConfiguration)
            }

            // The overload's parameter order (sourceOne, sourceThree, sourceTwo, sourceFour,
            // sourceFive, sourceSix) is the order in which ComponentContainer's properties are
            // assigned, from audioRoute to buildMaster.
            2 -> {
                val sdkConfiguration = (sourceOne as AudioRouteProvider).get() as AudioRoute
                val collectorsAdapter = (sourceThree as LazyProvider).get() as SensorEngineState
                val dataProcessingPipeline = sourceTwo.get() as LocationQuality
                val headroomSupplier = (sourceFour as ProviderFactory3).get() as WifiConnectionState
                val energyProvider = sourceFive.get() as TimeProvider2
                val passId = sourceSix.get() as BuildInfo
                ComponentContainer().apply {
                    this.audioRoute = sdkConfiguration
                    this.connectivityUtil = collectorsAdapter
                    this.batteryInfo = dataProcessingPipeline
                    this.availability = headroomSupplier
                    this.timeProvider = energyProvider
                    this.buildMaster = passId
                }
            }

            // Only the id constructor reaches this branch; sourceThree is read as a LazyProvider
            // and the other five with plain get() and no provider-kind cast.
            3 -> {
                val sampleBuffer = sourceOne.get() as InternalRecordingManager
                val processorFactory = sourceTwo.get() as CollectorStateHub
                val processorRunnerFactory = (sourceThree as LazyProvider).get() as ProcessorGroup
                val logger = sourceFour.get() as EngineDispatcherProvider
                val filterEngineProvider = sourceFive.get() as EngineConfiguration
                val settings = sourceSix.get() as InternalComponentRegistry
                SensorPipelineRunner(sampleBuffer, processorFactory, processorRunnerFactory, logger, filterEngineProvider, settings)
            }

            // The overload stores its third argument in sourceFour and its fourth in sourceThree,
            // and this branch reads them back in that swapped order, so UploadCoordinator2
            // receives the overload's arguments in the order they were passed.
            4 -> {
                val sampleBuffer = sourceOne.get() as InternalRecordingManager
                val processorFactory = sourceTwo.get() as LifecycleActions
                val processorRunnerFactory = sourceFour.get() as SuspendLifecycle
                val logger = sourceThree.get() as PeriodicTaskRunner
                val filterEngineProvider = sourceFive.get() as EngineDispatcherProvider
                val configurationProvider = sourceSix.get() as TokenRotator
                UploadCoordinator2(sampleBuffer, processorFactory, processorRunnerFactory, logger, filterEngineProvider, configurationProvider)
            }

            // The overload lists these as sourceThree, sourceFive, sourceTwo, sourceFour,
            // sourceSix, sourceOne, which is exactly the Uploader argument order.
            5 -> {
                val batchUploader = (sourceThree as LazyProvider).get() as BatchUploader
                val chunkBuilder = (sourceFive as LazyProvider).get() as ChunkBuilder
                val chunkEncoder = (sourceTwo as LazyProvider).get() as ChunkEncoder
                val uploadProcessor = (sourceFour as LazyProvider).get() as PayloadUploader
                val sessionInfoProvider = (sourceSix as LazyProvider).get() as SessionInfoSource
                val sdkConfiguration = (sourceOne as ValueFactory).value as SensorEngineSdkConfiguration

                Uploader(batchUploader, chunkBuilder, chunkEncoder, uploadProcessor, sessionInfoProvider, sdkConfiguration)
            }

            else -> {
                // Reached for classIndex 6 and for any id other than 0 to 5. Here the overload
                // order differs from the call: the overload takes sourceTwo, sourceFour,
                // sourceOne, sourceThree, but RestartingSensorEngine gets sourceFour, sourceOne,
                // sourceTwo, sourceThree, so the overload's first argument becomes the engine's
                // third.
                val engineKeyService = (sourceTwo as ControllerProvider).get() as SensorEngineControllerInterface
                val locationValidator = sourceFour.get() as EngineConfiguration
                val bs = (sourceOne as ValueFactory).value as DataListener
                val policyBuilder = (sourceThree as Factory).get() as SensorEngineSdkConfiguration
                val configuration = sourceFive.get() as SensorSink
                val timeProvider2 = sourceSix.get() as AvailabilityCheck
                RestartingSensorEngine(locationValidator, bs, engineKeyService, policyBuilder, configuration, timeProvider2)
            }
        }
    }

    /**
     * The only overload with an explicit id; its seven parameters keep it apart from the
     * six-parameter all-Provider overload that fixes 4.
     */
    constructor(
        sourceOne: Provider,
        sourceTwo: Provider,
        sourceThree: LazyProvider,
        sourceFour: Provider,
        sourceFive: Provider,
        sourceSix: Provider,
        id: Int,
    ) {
        classIndex = id
        this.sourceOne = sourceOne
        this.sourceTwo = sourceTwo
        this.sourceThree = sourceThree
        this.sourceFour = sourceFour
        this.sourceFive = sourceFive
        this.sourceSix = sourceSix
    }

    /**
     * The six-parameter overloads are told apart only by the static types of their arguments, so a
     * call site selects the branch of get() through those types; this one fixes 6.
     */
    constructor(
        sourceTwo: ControllerProvider,
        sourceFour: Provider,
        sourceOne: ValueFactory,
        sourceThree: ValueFactory,
        sourceFive: Provider,
        sourceSix: Provider,
    ) {
        classIndex = 6
        this.sourceTwo = sourceTwo
        this.sourceFour = sourceFour
        this.sourceOne = sourceOne
        this.sourceThree = sourceThree
        this.sourceFive = sourceFive
        this.sourceSix = sourceSix
    }

    /**
     * Fixes 2; needs an AudioRouteProvider first and a ProviderFactory3 fourth, matching the casts
     * in that branch.
     */
    constructor(
        sourceOne: AudioRouteProvider,
        sourceThree: LazyProvider,
        sourceTwo: Provider,
        sourceFour: ProviderFactory3,
        sourceFive: Provider,
        sourceSix: Provider,
    ) {
        classIndex = 2
        this.sourceOne = sourceOne
        this.sourceThree = sourceThree
        this.sourceTwo = sourceTwo
        this.sourceFour = sourceFour
        this.sourceFive = sourceFive
        this.sourceSix = sourceSix
    }

    /**
     * Fixes 4; it is the only overload that a call with every argument typed as plain Provider can
     * reach.
     */
    constructor(
        sourceOne: Provider,
        sourceTwo: Provider,
        sourceFour: Provider,
        sourceThree: Provider,
        sourceFive: Provider,
        sourceSix: Provider,
    ) {
        classIndex = 4
        this.sourceOne = sourceOne
        this.sourceTwo = sourceTwo
        this.sourceFour = sourceFour
        this.sourceThree = sourceThree
        this.sourceFive = sourceFive
        this.sourceSix = sourceSix
    }

    /**
     * Fixes 1; its parameter order is the ActivityTransitionManager2 argument order, not the field
     * order.
     */
    constructor(
        sourceOne: ValueFactory,
        sourceFour: PermissionRefresherProvider,
        sourceSix: LocationClientProvider,
        sourceThree: LazyProvider,
        sourceTwo: ValueFactory,
        sourceFive: LazyProvider,
    ) {
        classIndex = 1
        this.sourceOne = sourceOne
        this.sourceFour = sourceFour
        this.sourceSix = sourceSix
        this.sourceThree = sourceThree
        this.sourceTwo = sourceTwo
        this.sourceFive = sourceFive
    }

    /**
     * Fixes 5; every LazyProvider here is resolved with get(), and sourceOne is read through
     * value.
     */
    constructor(
        sourceThree: LazyProvider,
        sourceFive: LazyProvider,
        sourceTwo: LazyProvider,
        sourceFour: LazyProvider,
        sourceSix: LazyProvider,
        sourceOne: ValueFactory,
    ) {
        classIndex = 5
        this.sourceThree = sourceThree
        this.sourceFive = sourceFive
        this.sourceTwo = sourceTwo
        this.sourceFour = sourceFour
        this.sourceSix = sourceSix
        this.sourceOne = sourceOne
    }

}
