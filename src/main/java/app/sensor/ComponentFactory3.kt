/*
 * Builds the object for one case number fixed at construction, from three providers held in fixed
 * roles. The secondary constructors only reorder their arguments into those roles. On each get()
 * call the chosen branch casts every provider it uses to the type it expects and pulls values
 * through get() or the a property. Most branches then construct a new object from those values;
 * cases 8, 11 and 15 instead return what one of two providers yields for the current
 * SensorEngineMode. A provider of the wrong type for its case fails its cast only when get() runs,
 * not at construction.
 */
package app.sensor

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.PowerManager
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngineMode
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration

/**
 * caseId picks the branch in get(). Values 0 to 15 each have their own branch, and every other
 * value, negative ones included, falls to the last branch.
 */
class ComponentFactory3(
    private val primaryProvider: ec.a_2<*>,
    private val secondaryProvider: ec.a_2<*>,
    private val tertiaryProvider: ec.a_2<*>,
    private val caseId: Int,
) : pb.c_2<Any?> {

    /**
     * Takes the secondary provider first and passes each argument to the primary constructor by
     * role, so the parameter names, not the positions, decide where each provider ends up.
     */
    constructor(
        secondaryProvider: pb.c_2<*>,
        primaryProvider: pb.e_2<*>,
        tertiaryProvider: pb.e_2<*>,
        caseId: Int,
    ) : this(primaryProvider, secondaryProvider, tertiaryProvider, caseId)

    /**
     * Same reordering with the tertiary provider first. Which constructor runs is decided by the
     * static types of the arguments at the call site.
     */
    constructor(
        tertiaryProvider: pb.d_2<*>,
        primaryProvider: ec.a_2<*>,
        secondaryProvider: pb.c_2<*>,
        caseId: Int,
    ) : this(primaryProvider, secondaryProvider, tertiaryProvider, caseId)

    constructor(
        tertiaryProvider: pb.d_2<*>,
        secondaryProvider: pb.c_2<*>,
        primaryProvider: pb.e_2<*>,
        caseId: Int,
    ) : this(primaryProvider, secondaryProvider, tertiaryProvider, caseId)

    /**
     * The providers are read again on every call, so construction branches return a fresh object
     * each time. Nothing is cached in this class.
     */
    override fun get(): Any? {
        return when (caseId) {
            0 -> {
                // Here the tertiary provider is read through its a property rather than through
                // get(), so no get() call is made on it.
                val sensorState = (primaryProvider as pb.e_2<*>).get() as SensorStateSource
                val powerManager = (secondaryProvider as SimpleProvider<*>).get() as PowerManager
                val config = (tertiaryProvider as pb.d_2<*>).a as EffectiveConfigProvider
                WakeLockController(sensorState, powerManager, config)
            }
            1 -> {
                val filterEngine = (primaryProvider as pb.c_2<*>).get() as FilterEngineBridge
                val configProvider = (secondaryProvider as pb.c_2<*>).get() as RecordingConfigurationProvider
                val scope = tertiaryProvider.get() as kotlinx.coroutines.a0_2
                FilterProcessor(filterEngine, configProvider, scope)
            }
            2 -> {
                // The primary provider is handed to pb.b_2.a rather than being called here, so
                // this branch never invokes its get() itself.
                val lazyDependency = pb.b_2.a(primaryProvider as pb.e_2<*>)
                val deviceIdentifiers = (secondaryProvider as pb.e_2<*>).get() as DeviceIdentifiers
                val availability = (tertiaryProvider as ProviderFactory3<*>).get() as WifiConnectionState
                SensorAndUploadHelper(lazyDependency, deviceIdentifiers, availability)
            }
            3 -> {
                // This branch asks the secondary provider before the primary one. Providers are
                // called in the order written, which only matters if their get() has side effects.
                val drivingAdapter = (secondaryProvider as ServiceProvider2<*>).get() as DrivingAdapter
                val converter = (primaryProvider as pb.e_2<*>).get() as Converter
                val database = (tertiaryProvider as pb.e_2<*>).get() as SensorEngineDatabase
                DiagnosticsSink(drivingAdapter, converter, database)
            }
            4 -> {
                val context = (tertiaryProvider as pb.d_2<*>).a as Context
                val predicate = (primaryProvider as SimpleProvider<*>).get() as StringPredicate
                val locationClient =
                    (secondaryProvider as SimpleProvider<*>).get() as com.google.android.gms.location.b_2
                ActivityTransitionManager(context, predicate, locationClient)
            }
            5 -> {
                val idProvider = (primaryProvider as pb.c_2<*>).get() as SensorEngineIdProvider
                val uploadScheduler = secondaryProvider.get() as TickFileUploadFacade
                val preferences = (tertiaryProvider as SimpleProvider<*>).get() as SharedPreferences
                TickUploadTrigger(idProvider, uploadScheduler, preferences)
            }
            6 -> {
                val context = (tertiaryProvider as pb.d_2<*>).a as Context
                val lifecycle = (primaryProvider as pb.e_2<*>).get() as ForegroundServiceLifecycle
                val broadcaster = (secondaryProvider as SimpleProvider<*>).get() as f3.b_2
                BroadcastLifecycleTrigger(context, lifecycle, broadcaster)
            }
            7 -> {
                val query = (primaryProvider as pb.e_2<*>).get() as TimedFlowQuery
                val buildInfo = secondaryProvider.get() as BuildInfo
                val permissionRefresher = (tertiaryProvider as DependencyProvider).get() as PermissionRefresher
                DelayedFlowDecorator(query, buildInfo, permissionRefresher)
            }
            8 -> {
                val mode = (primaryProvider as pb.e_2<*>).get() as SensorEngineMode
                // Both candidates are cast up front, but get() is called only on the one chosen
                // below, so the other is never asked to build anything.
                val trueMotionAction = secondaryProvider as PlaybackModeProvider
                val defaultAction = tertiaryProvider as DependencyProvider
                // TrueMotion takes the secondary provider; every other mode, OneCmt included,
                // falls to the tertiary one.
                if (mode is SensorEngineMode.TrueMotion) {
                    trueMotionAction.get() as SuspendAction
                } else {
                    defaultAction.get() as SuspendAction
                }
            }
            9 -> {
                val context = (tertiaryProvider as pb.d_2<*>).a as Context
                val packageManager = (secondaryProvider as SimpleProvider<*>).get() as PackageManager
                val buildInfo = (primaryProvider as pb.e_2<*>).get() as BuildInfo
                AppInfoProvider(context, packageManager, buildInfo)
            }
            10 -> {
                val context = (tertiaryProvider as pb.d_2<*>).a as Context
                val handlerProvider = (primaryProvider as pb.e_2<*>).get() as SensorEngineHandlerProvider
                val locationClient =
                    (secondaryProvider as SimpleProvider<*>).get() as com.google.android.gms.location.b_2
                ReceiverContext(context, handlerProvider, locationClient)
            }
            11 -> {
                val mode = primaryProvider.get() as SensorEngineMode
                val trueMotionEngine = secondaryProvider as SensorEngineFactory2
                val oneCmtInternalEngine = tertiaryProvider as OneCmtEngineProvider
                // OneCmt reads from the tertiary provider and TrueMotion from the secondary one.
                // This when is used as a value and has no else, so it must cover every
                // SensorEngineMode subtype to compile.
                when (mode) {
                    is SensorEngineMode.OneCmt -> oneCmtInternalEngine.get() as ManagerRegistry
                    is SensorEngineMode.TrueMotion -> trueMotionEngine.get() as ManagerRegistry
                }
            }
            12 -> {
                val sensorManager = (secondaryProvider as SimpleProvider<*>).get() as SensorManager
                val handlerProvider = (primaryProvider as pb.e_2<*>).get() as SensorEngineHandlerProvider
                val sdkConfiguration = (tertiaryProvider as pb.d_2<*>).a as SensorEngineSdkConfiguration
                SensorManagerFlowFactory(sensorManager, handlerProvider, sdkConfiguration)
            }
            13 -> {
                val connectivityManager = (primaryProvider as SystemServiceProvider).get() as ConnectivityManager
                val predicate = secondaryProvider.get() as StringPredicate
                val wifiManager = (tertiaryProvider as SimpleProvider<*>).get() as WifiManager
                WifiInfoProvider(connectivityManager, predicate, wifiManager)
            }
            14 -> {
                val context = (tertiaryProvider as pb.d_2<*>).a as Context
                val geofenceClient =
                    (secondaryProvider as SimpleProvider<*>).get() as com.google.android.gms.location.f_2
                val handlerProvider = (primaryProvider as pb.e_2<*>).get() as SensorEngineHandlerProvider
                GeofenceRequester(context, geofenceClient, handlerProvider)
            }
            15 -> {
                val mode = (primaryProvider as pb.e_2<*>).get() as SensorEngineMode
                val oneCmtUploader = secondaryProvider as pb.e_2<*>
                val trueMotionUploader = tertiaryProvider as ServiceProvider2<*>
                // The roles are the reverse of case 11: OneCmt takes the secondary provider and
                // TrueMotion the tertiary one.
                when (mode) {
                    is SensorEngineMode.OneCmt -> oneCmtUploader.get() as TickFileSender
                    is SensorEngineMode.TrueMotion -> trueMotionUploader.get() as TickFileSender
                }
            }
            else -> {
                // Reached for any caseId outside 0 to 15. The casts below then decide whether the
                // providers fit, and a mismatch throws ClassCastException.
                val flowSource = (tertiaryProvider as pb.d_2<*>).a as ManualStateFlowSource
                val eventChannelSource = primaryProvider.get() as EventChannelSource
                val stateHolder = (secondaryProvider as StateHolderProvider<*>).get() as StateHolder
                SensorAndUploadHelper(flowSource, eventChannelSource, stateHolder)
            }
        }
    }
}
