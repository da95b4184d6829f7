/*
 * Builds SensorEngineApiComponent with a real application and HTTP client and with reflective
 * stubs for the injected interfaces. It then checks which getters share one cached object and
 * which hand out a new wrapper on each call. The other tests cover three things: the config
 * holder's default, the foreground-service type chosen from SDK level and granted location
 * permissions, and resetting a defaults source.
 */
package app.sensor

import android.app.Service
import android.content.pm.ServiceInfo
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The sensor engine's outer graph as SensorEngineImpl builds it, and the rules its pieces rest on. */
@RunWith(RobolectricTestRunner::class)
class SensorEngineApiComponentTest {

    /**
     * A dynamic proxy whose methods all return null, enough for collaborators the tested paths
     * never call; a stubbed method with a primitive return type would throw when null is unboxed.
     */
    private inline fun <reified T> stub(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, _, _ -> null } as T

    /**
     * A core can be passed in so a test can check that sensorEngineStarter hands back that same
     * object; the fourth argument is passed as null.
     */
    private fun component(core: SensorEngineInitializer = SensorEngineInitializer()) = SensorEngineApiComponent(
        RuntimeEnvironment.getApplication(),
        OkHttpClient(),
        stub<SensorEngineIdProvider>(),
        null,
        stub<SensorEngineNetworkErrorExtractor>(),
        stub<SensorEngineSdkVersions>(),
        stub<SensorEngineSdkConfiguration>(),
        core,
    )

    @Test
    fun graphCachesItsSingletonsAndSharesThemAcrossGetters() {
        val core = SensorEngineInitializer()
        val api: SensorEngineApi = component(core)

        assertSame(core, api.sensorEngineStarter)
        assertSame(api.suspendStep, api.suspendStep)
        assertTrue(api.suspendStep is SensorPlaybackController)
        // Getters typed as different interfaces are expected to return one object, so state set
        // through one is seen through the other.
        assertSame(api.startStopControl, api.suspendTask)
        assertSame(api.configProvider, api.dataListener)
        assertSame(api.filterEngineBridge, api.filterEngineProvider)
        // The registry's members must be the very objects the graph hands out through its other
        // getters.
        val registry = api.managerRegistry as SensorEngineFacade
        assertSame(api.suspendStep, registry.sensorPlayback)
        assertSame(api.recorderCommandRunner, registry.sensorRecorder)
        assertSame(api.suspendCallback, registry.hardBrakeDetector)
        // Wrappers around the core are new on every call.
        assertNotSame(api.suspendRunnable, api.suspendRunnable)
        assertNotSame(api.managerRegistry, api.managerRegistry)
    }

    @Test
    fun configHolderAnswersTheDefaultUntilAConfigArrives() {
        val api = component()
        // Before any data arrives the profile is the shared DEFAULT instance itself, not an equal
        // copy.
        val defaults = api.configProvider.profile
        assertSame(ConfigHolder.DEFAULT, defaults)
        val next = defaults.copy(useSensorFlow = true)
        // Pushing through dataListener changes what configProvider answers, because both getters
        // return the same holder.
        api.dataListener.onData(next)
        assertSame(next, api.configProvider.profile)
    }

    /**
     * Grants exactly the permissions in granted and reports the given SDK level; the service
     * lookup always declares location plus data-sync types.
     */
    private fun eligibility(sdk: Int, granted: Set<String>) =
        ForegroundEligibility(
            object : StringPredicate { override fun test(value: String) = value in granted },
            object : BuildInfo by stub<BuildInfo>() {
                override val sdkVersion = sdk
                override fun isAndroid14OrLater() = sdk >= 34
            },
            ProcessImportanceProvider(),
            object : ServiceInfoLookup {
                override fun <T : Service> getServiceInfo(serviceClass: Class<T>) = ServiceInfo().also {
                    it.mForegroundServiceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION or ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                }
            },
        )

    @Test
    fun foregroundTypeDropsLocationWithoutPermission() {
        val service = object : Service() { override fun onBind(intent: android.content.Intent?) = null }
        val declared = ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION or ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        // At SDK 28 resolveId answers 0. At 33 the declared types pass unchanged. From 34,
        // location is dropped unless both fine and background location are granted.
        assertEquals(0, eligibility(28, emptySet()).resolveId(service))
        assertEquals(declared, eligibility(33, emptySet()).resolveId(service))
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC, eligibility(34, emptySet()).resolveId(service))
        val background = setOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        assertEquals(declared, eligibility(34, background).resolveId(service))
    }

    @Test
    fun resettableReturnsToItsDefault() {
        // The cast relies on the graph's resettable being this implementation.
        val resettable = component().resettable as DefaultsSourceImpl
        resettable.value = 7
        resettable.reset()
        // 0 is the default that reset restores.
        assertEquals(0, resettable.value)
    }
}
