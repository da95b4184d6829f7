/*
 * Acts as a single Factory class whose id selects which object to build from the one untyped
 * dependency given at construction. get casts that dependency to the provider type the id expects.
 * It then returns the provider's result, wraps that result in a small adapter, or, for a few ids,
 * returns a fallback object when the SDK level is too low. A mismatch between id and dependency
 * type only shows up at get time, as a ClassCastException. Any id outside 0 to 23 falls through to
 * the connection branch.
 */
package app.sensor

import android.content.SharedPreferences
import android.net.wifi.WifiManager
import android.os.Build
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.model.SensorEngineUploadConfiguration
import concurrency.DispatcherHolder
import inject.Factory
import inject.LazyValue

class ProviderFactory3(
    private val id: Int,
    private val dependency: Any
) : Factory {
    /**
     * Each call builds from the dependency again; nothing is cached here, so single-instance
     * behaviour depends on the providers.
     */
    override fun get(): Any? {
        return when (id) {
            0 -> {
                val factory = dependency as ServiceProviderFactory
                // API 30 and up gets the real provider; older devices get a NullSessionProvider,
                // so this id still yields an object.
                if (Build.VERSION.SDK_INT >= 30) {
                    val configProvider = factory.get()
                    configProvider
                } else {
                    NullSessionProvider()
                }
            }

            1 -> {
                val factory = dependency as ComponentFactory3
                val receiverContext = factory.get()
                receiverContext
            }

            2 -> {
                val wifiManagerProvider = dependency as ValueProvider
                // The provider returns Any, so the cast to WifiManager fails at call time if it
                // holds something else.
                val wifiManager = wifiManagerProvider.get() as WifiManager
                WifiConnectionChecker(wifiManager)
            }

            3 -> {
                val factory = dependency as ServiceFactory3
                val monitor = factory.get()
                monitor
            }

            4 -> {
                val upoMap = dependency as InitialValue
                val dispatcher = DispatcherHolder.dispatcher
                dispatcher
            }

            5 -> {
                val factory = dependency as ComponentFactory3
                val requester = factory.get()
                requester
            }

            6 -> {
                val factory = dependency as ServiceFactory3
                val source = factory.get()
                source
            }

            7 -> {
                val uploadConfigFactory = dependency as DependencyProvider3
                val rawConfig = uploadConfigFactory.get() as SensorEngineUploadConfiguration
                val holder = rawConfig
                UploadConfigHolder(holder)
            }

            8 -> {
                val factory = dependency as ComponentFactory
                val monitor = factory.get()
                monitor
            }

            9 -> {
                val factory = dependency as ServiceProviderFactory
                val source = factory.get()
                source
            }

            10 -> {
                val eventProvider = dependency as WrapperProvider
                val chunks = eventProvider.get() as GeofenceEventMapper
                GeofenceEventSource(chunks)
            }

            11 -> {
                val factory = dependency as ComponentFactory3
                val source = factory.get()
                source
            }

            12 -> {
                val managerProvider = dependency as SensorManagerProvider
                // Unlike id 21, this branch casts the manager to SensorFlowSource before returning
                // it.
                val manager = managerProvider.get() as SensorFlowSource
                manager
            }

            13 -> {
                val provider = dependency as TripRecordingControllerProvider
                val logger = provider.get()
                logger
            }

            14 -> {
                val purgeProvider = dependency as DependencyProvider
                val listener = purgeProvider.get()
                listener
            }

            15 -> {
                val preferencesProvider = dependency as ValueProvider
                val preferences = preferencesProvider.get() as SharedPreferences
                PreferenceTimestampStore(preferences)
            }

            16 -> {
                val starterProvider = dependency as ManagerStarterProvider
                val manager = starterProvider.get()
                manager
            }

            17 -> {
                val managerProvider = dependency as ComponentFactory3
                val info = managerProvider.get()
                info
            }

            18 -> {
                val gpsProvider = dependency as ServiceProvider2
                val source = gpsProvider.get()
                source
            }

            19 -> {
                // Passes the LazyValue itself rather than its value, so nothing is resolved at
                // this point.
                val policyFactory = dependency as LazyValue
                ForegroundServiceRetryPolicy(policyFactory)
            }

            20 -> {
                val factory = dependency as LoggedCrashSettingsManager
                // API 35 and up gets the real source; below that, get returns a
                // NullStartInfoSource.
                if (Build.VERSION.SDK_INT >= 35) {
                    val sessionProvider = factory.get()
                    sessionProvider
                } else {
                    NullStartInfoSource()
                }
            }

            21 -> {
                val materialManagerProvider = dependency as SensorManagerProvider
                val manager = materialManagerProvider.get()
                manager
            }

            22 -> {
                val factory = dependency as ServiceProviderFactory
                // Uses the same API 30 threshold as id 0, returning UnknownImportanceProvider on
                // older devices.
                if (Build.VERSION.SDK_INT >= 30) {
                    val factoryProvider = factory.get()
                    factoryProvider
                } else {
                    UnknownImportanceProvider()
                }
            }

            23 -> {
                val stateProvider = dependency as LoggedCrashSettingsManager
                val state = stateProvider.get()
                state
            }

            else -> {
                // Catches every id not listed above, including negative ones. The factory's
                // product must be a ConnectionProvider, and createConnection is called on every
                // get.
                val managerFactory = dependency as DependencyFactory
                val provider = managerFactory.get()
                val connection = (provider as ConnectionProvider).createConnection()
                connection
            }
        }
    }
}
