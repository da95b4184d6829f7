/*
 * Acts as a Dagger Factory that builds values from a single upstream Provider, with classIndex
 * choosing among thirty branches. Indexes 0 to 28 each have their own branch, and every other
 * value uses the last one. Most branches call source.get(), cast the value and wrap it in a new
 * object, so each get() yields a fresh instance unless the branch returns the source value itself.
 */
package app.sensor

import dagger.internal.Preconditions
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import javax.inject.Provider
import handlers.GyroHandler
import retrofit2.Retrofit
import services.ServiceHolder

internal class ServiceProvider2(
    private val source: Provider<*>,
    private val classIndex: Int,
) : Factory<Any> {

    /**
     * A source value of the wrong type throws ClassCastException here, when get() runs.
     */
    override fun get(): Any {
        return when (classIndex) {
            0 -> {
                val pipeline = source.get() as DdmPipeline
                EnhancedTripStateResolver(pipeline)
            }

            1 -> {
                val handlerProvider = source.get() as SensorEngineHandlerProvider
                SensorDispatchers(handlerProvider)
            }

            // Indexes 2 and 16 create the handler with its no-argument constructor and then set
            // one property through apply.
            2 -> {
                val buildInfo = source.get() as BuildInfo
                GyroHandler().apply { this.buildMaster = buildInfo }
            }

            3 -> {
                val configService = source.get() as SdkConfigService
                BatchCompressor(configService)
            }

            // Indexes 4 and 27 hand over the Provider itself without calling get(), leaving
            // resolution to the created object.
            4 -> {
                val provider = source
                StaleFileFilter(provider)
            }

            // Indexes 5, 13, 14 and 24 return the source value itself after the cast, adding a
            // type check but no new object.
            5 -> {
                val defaultDispatcherProvider = source.get() as SensorDispatchers
                defaultDispatcherProvider
            }

            6 -> {
                val buildInfo = source.get() as BuildInfo
                RequiredPermissions(buildInfo)
            }

            // DoubleCheck.lazy wraps the source in a Dagger Lazy that calls source.get() at most
            // once and then returns the cached value; the provider is not resolved here.
            7 -> {
                val lazySource = DoubleCheck.lazy(source)
                ServiceHolder(4, lazySource)
            }

            8 -> {
                val recordingManager = source.get() as InternalRecordingManager
                CurrentStateIdProvider(recordingManager)
            }

            9 -> {
                val configurationSource = source.get() as SdkConfigurationSource
                GpsStateFlowSource(configurationSource)
            }

            // CrashEventSerializer implements MapSerializer, so it is one value this branch can
            // receive.
            10 -> {
                val serializer = source.get() as MapSerializer
                CrashDetectionManager2(serializer)
            }

            11 -> {
                val coroutineDependency = source.get() as kotlinx.coroutines.CoroutineScope
                SampleFlowHolder(coroutineDependency)
            }

            12 -> {
                val driverConfiguration = source.get() as DriverSdkConfiguration
                NoLoStatusProvider(driverConfiguration)
            }

            13 -> {
                val implementation = source.get() as TripRunnerAdapter
                implementation
            }

            14 -> {
                val triprunnerProcessorConfiguration1 = source.get() as TripRunnerAdapter
                triprunnerProcessorConfiguration1
            }

            15 -> {
                val componentRegistry = source.get() as InternalComponentRegistry
                SensorFlowManagerImpl(componentRegistry)
            }

            16 -> {
                val checker = source.get() as SensorDataSources
                AccelerometerHandler()
                    .apply { this.sensorChecker = checker }
            }

            17 -> {
                val sensorConfigProvider = source.get() as ComponentRegistry
                // Preconditions.checkNotNull throws NullPointerException when the registry has no
                // geofenceSource, instead of returning null.
                val geofenceSourceProvider = sensorConfigProvider.geofenceSource
                Preconditions.checkNotNull(geofenceSourceProvider)
                geofenceSourceProvider
            }

            18 -> {
                val encoder = source.get() as Converter
                EncodingService(encoder)
            }

            19 -> {
                val sdkState = source.get() as SensorDataSources
                ServiceHolder(sdkState)
            }

            20 -> {
                val leadApi = source.get() as LeadIdentifier
                LeadClient(leadApi)
            }

            21 -> {
                val coroutineDependency = source.get() as kotlinx.coroutines.CoroutineScope
                RecordingStateHolder(coroutineDependency)
            }

            22 -> {
                val triggerSource = source.get() as FallbackStartTriggerSource
                DrivingAdapter(triggerSource)
            }

            // Combines the main-immediate dispatcher with further context elements, including a
            // ScopeExceptionHandler, and builds a new value from that context on every call.
            23 -> {
                val dispatcherProvider = source.get() as EngineDispatcherProvider
                val context = dispatcherProvider.getMainImmediateDispatcher().plus(kotlinx.coroutines.c0_2.f())
                kotlinx.coroutines.c0_2.c(context.plus(ScopeExceptionHandler(kotlinx.coroutines.x_2.a, 0)))
            }

            24 -> {
                val androidDisplayWrapper = source.get() as NetworkConnectivityProvider
                androidDisplayWrapper
            }

            // Retrofit.create returns a new proxy implementing the interface on each call; indexes
            // 26, 28 and the else branch do the same for their interfaces.
            25 -> {
                val retrofit = source.get() as Retrofit
                retrofit.create(UploadApi::class.java)
            }

            26 -> {
                val retrofit = source.get() as Retrofit
                retrofit.create(HeartbeatApi::class.java)
            }

            27 -> {
                DataBatchRepository(source)
            }

            28 -> {
                val retrofit = source.get() as Retrofit
                retrofit.create(LeadIdentifier::class.java)
            }

            else -> {
                // Reached for 29 and any other index outside 0..28, including negative ones.
                val retrofit = source.get() as Retrofit
                retrofit.create(ReportUploadApi::class.java)
            }
        }
    }

}
