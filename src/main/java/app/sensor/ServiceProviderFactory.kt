/*
 * A single provider class whose get() builds or selects one of many components, chosen by variant
 * and fed from the two providers it holds. Most branches cast each provider to a specific provider
 * type, then either call get() or read its a field, and cast the result. A variant paired with the
 * wrong providers therefore fails with ClassCastException when get() runs, not at construction.
 * Nothing is cached, so each call to get() constructs a fresh object, except in the two branches
 * that pick a sibling provider's result by Android API level.
 */
package app.sensor

import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.PowerManager
import android.telephony.TelephonyManager
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions

internal class ServiceProviderFactory private constructor(
    private val variant: Int,
    private val firstProvider: ec.a_2<*>,
    private val secondProvider: ec.a_2<*>,
) : pb.c_2<Any?> {

    /**
     * Both public constructors store their arguments in the same slots. This one keeps them in
     * order, while the next one takes the second provider first and swaps it back.
     */
    constructor(firstProvider: pb.e_2<*>, secondProvider: ec.a_2<*>, variant: Int)
            : this(variant, firstProvider, secondProvider)
    constructor(secondProvider: pb.c_2<*>, firstProvider: ec.a_2<*>, variant: Int)
            : this(variant, firstProvider, secondProvider)

    /**
     * Both providers are resolved on every call, and any variant outside 0 to 23, negatives
     * included, falls through to SensorStateHolder.
     */
    override fun get(): Any? = when (variant) {
        // Both lazies are resolved before the version check, so both checkers are built even
        // though only one is returned. API 31 and up gets the BluetoothConnectChecker.
        0 -> {
            val lazy1 = firstProvider as SourceVariantProvider
            val lazy2 = secondProvider as ServiceProviderFactory

            val value1 = lazy1.get() as BluetoothProfileChecker
            val value2 = lazy2.get() as BluetoothConnectChecker

            if (Build.VERSION.SDK_INT >= 31) value2 else value1
        }

        1 -> {
            val prov1 = firstProvider as ServiceProviderFactory
            val prov2 = secondProvider as ServiceProviderFactory

            // Unlike variant 0, only the chosen provider is called here: API 30 and up uses the
            // second provider, and earlier releases use the first.
            if (Build.VERSION.SDK_INT >= 30) {
                prov2.get() as SensorEngineState
            } else {
                prov1.get() as SensorEngineState
            }
        }

        2 -> ExitReasonProvider(
            (firstProvider as pb.d_2<*>).a as Context,
            (secondProvider as SystemServiceLookup).get() as ActivityManager,
            InitialValue(12)
        )

        3 -> {
            val configuration = (firstProvider as pb.c_2<*>).get() as SensorEngineSdkConfiguration
            val dispatcherProvider = secondProvider.get() as EngineDispatcherProvider
            // The same MetricsRecorder object is passed to ld.l_2.j first and then to the
            // initializer.
            ld.l_2.j(MetricsRecorder)
            SensorEngineInitializer2(
                configuration,
                dispatcherProvider,
                MetricsRecorder
            )
        }

        4 -> PlayServicesStatusMonitor(
            (firstProvider as pb.e_2<*>).get() as b7.b_2,
            (secondProvider as pb.c_2<*>).get() as Context
        )

        5 -> VersionedEngineFactory(
            (firstProvider as pb.c_2<*>).get() as Context,
            (secondProvider as pb.c_2<*>).get() as SensorEngineSdkVersions
        )

        6 -> ModelDownloadCoordinator(
            (firstProvider.get() as ModelDownloadTriggerSource),
            (secondProvider as SystemServiceLookup).get() as androidx.work.x_2
        )

        7 -> LocationAuthorizationProvider(
            (firstProvider as pb.e_2<*>).get() as StringPredicate,
            (secondProvider as SystemServiceLookup).get() as LocationManager
        )

        8 -> UploadContextFactory(
            (firstProvider as pb.e_2<*>).get() as DeviceIdentifiers,
            (secondProvider as ProviderFactory3).get() as WifiConnectionState
        )

        9 -> DozeStateObserver(
            (firstProvider as ServiceProvider).get() as FlowCombiner,
            (secondProvider as SystemServiceLookup).get() as PowerManager
        )

        // The router receives the provider objects themselves, not values resolved from them.
        10 -> DiagnosticsSinkRouter(
            (firstProvider as ComponentFactory3),
            (secondProvider as ServiceProvider)
        )

        11 -> UploadErrorHandler(
            (firstProvider as ComponentFactory3).get() as SensorAndUploadHelper,
            (secondProvider as pb.d_2<*>).a as SensorEngineNetworkErrorExtractor
        )

        12 -> BluetoothConnectChecker(
            (firstProvider as SourceVariantProvider).get() as BluetoothProfileChecker,
            (secondProvider.get() as StringPredicate)
        )

        // Variant 13 builds NetworkTypeProvider from system services, and variant 17 wraps the
        // instance produced by another factory.
        13 -> NetworkTypeProvider(
            (firstProvider as SystemServiceProvider).get() as ConnectivityManager,
            (secondProvider as SystemServiceLookup).get() as TelephonyManager
        )

        // Variant 19 builds PowerSaveStatus from exactly the same casts and arguments.
        14 -> PowerSaveStatus(
            (firstProvider as SystemServiceLookup).get() as PowerManager,
            (secondProvider as pb.d_2<*>).a as Context
        )

        15 -> ScreenStateProvider(
            (firstProvider as SystemServiceLookup).get() as PowerManager,
            (secondProvider as SystemServiceLookup).get() as KeyguardManager
        )

        16 -> AutoRevokeWhitelistChecker(
            (firstProvider as SystemServiceLookup).get() as PackageManager,
            (secondProvider as pb.e_2<*>).get() as IntSettings
        )

        17 -> NetworkTypeProvider(
            (firstProvider as ServiceProviderFactory).get() as NetworkTypeProvider,
            (secondProvider.get() as StringPredicate)
        )

        18 -> ServiceInfoResolver(
            (firstProvider as SystemServiceLookup).get() as PackageManager,
            (secondProvider as pb.d_2<*>).a as Context
        )

        19 -> PowerSaveStatus(
            (firstProvider as SystemServiceLookup).get() as PowerManager,
            (secondProvider as pb.d_2<*>).a as Context
        )

        20 -> TuplePusher(
            (firstProvider as pb.d_2<*>).a as FilterEngineBridge,
            (secondProvider as DependencyProvider).get() as TupleSerializer
        )

        // A new PriorityJobRunner is created on each call, so coordinators never share one.
        21 -> UploadCoordinator(
            (firstProvider as pb.e_2<*>).get() as TickFilesUploader,
            (secondProvider as SensorComponentProvider).get() as ScopedTickFilePurger,
            PriorityJobRunner()
        )

        22 -> ScopedSensorEngine(
            ((firstProvider as DependencyFactory).get() as ManagerRegistry),
            (secondProvider.get() as EngineDispatcherProvider)
        )

        23 -> SdkInfo(
            (firstProvider as pb.d_2<*>).a as Context,
            (secondProvider as pb.d_2<*>).a as SensorEngineSdkVersions
        )

        else -> SensorStateHolder(
            (firstProvider as ServiceProvider).get() as FlowCombiner,
            (secondProvider as pb.e_2<*>).get() as kotlinx.coroutines.a0_2
        )
    }
}
