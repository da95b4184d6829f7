/*
 * Produces, from one Dagger Factory class, whichever object its index selects each time get() is
 * called. Most indexes read a Context from args.a and then return an Android system service,
 * create an app object around the context, or pass the context to a library call. A few indexes
 * instead wrap a bridge, a starter, a config provider or the SDK configuration. Nothing is cached
 * here: constructor branches create a new object on every call, while service and library calls
 * return whatever their source provides. Every service lookup except the Wi-Fi one logs a null
 * result and turns it into an IllegalStateException.
 */
package app.sensor

import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.usage.UsageStatsManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.hardware.SensorManager
import android.location.LocationManager
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.telephony.TelephonyManager
import app.delegate2.TaggedDelegate
import app.gyro.GyroHandler
import app.notification.NotificationHelper2
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkConfiguration.SensorEngineSdkConfiguration

/**
 * Chooses what to build from index. args.a is the only input and is cast per branch to Context,
 * FilterEngineBridge, SensorEngineStarter, EffectiveConfigProvider or SensorEngineSdkConfiguration.
 * A mismatched type for an index throws ClassCastException.
 */
class SystemServiceProvider2(
    val args: InstanceFactory,
    val index: Int,
) : Factory {
    /**
     * The when is a statement and every branch returns, so get() always returns or throws. Any
     * index outside 0 to 28, negatives included, falls into the else branch and builds a
     * SensorPlaybackController.
     */
    override fun get(): Any? {
        when (index) {
            0 -> {
                val context = args.a as Context
                // Index 0 creates a new PlayServicesLocationProvider on every call.
                return PlayServicesLocationProvider(context)
            }
            1 -> {
                val context = args.a as Context
                // Services are fetched by their string names. The nullable cast lets a null reach
                // the check below, while a non-null object of another class throws
                // ClassCastException here.
                val systemService = context.getSystemService("activity") as ActivityManager?
                if (systemService != null) {
                    return systemService
                }
                // A null service is fatal. One exception object is built, logged with the service
                // name in a map under the SystemServiceModule tag, and then thrown, so the log and
                // the caller see the same stack trace. Indexes 3, 4, 9, 10, 13, 14, 18, 19 and 28
                // repeat this pattern with their own service name; index 28 also uses a different
                // tag.
                val e = IllegalStateException("Attempted to pull system service activity and received null")
                val map = hashMapOf("service" to "activity")
                InternalLog.instance.logger.wtf(
                    SystemServiceModule::class.java.simpleName,
                    "Could not get system service",
                    map,
                    e,
                )
                throw e
            }
            2 -> {
                val context = args.a as Context
                // Passes the context to com.google.android.gms.location.a_2.a; index 24 makes the
                // identical call.
                return com.google.android.gms.location.a_2.a(context)
            }
            3 -> {
                val context = args.a as Context
                val systemService = context.getSystemService("audio") as AudioManager?
                if (systemService != null) {
                    return systemService
                }
                val e = IllegalStateException("Attempted to pull system service audio and received null")
                val map = hashMapOf("service" to "audio")
                InternalLog.instance.logger.wtf(
                    SystemServiceModule::class.java.simpleName,
                    "Could not get system service",
                    map,
                    e,
                )
                throw e
            }
            4 -> {
                val context = args.a as Context
                val systemService = context.getSystemService("bluetooth") as BluetoothManager?
                if (systemService != null) {
                    return systemService
                }
                val e = IllegalStateException("Attempted to pull system service bluetooth and received null")
                val map = hashMapOf("service" to "bluetooth")
                InternalLog.instance.logger.wtf(
                    SystemServiceModule::class.java.simpleName,
                    "Could not get system service",
                    map,
                    e,
                )
                throw e
            }
            5 -> {
                val context = args.a as Context
                // The content resolver is returned from the given context without a null check.
                return context.contentResolver
            }
            6 -> {
                val factory = args.a as FilterEngineBridge
                // Index 6 reads a FilterEngineBridge, not a Context, from args.a and wraps it in a
                // new TaggedDelegate.
                return TaggedDelegate(factory)
            }
            7 -> {
                val provider = args.a as SensorEngineStarter
                // A new WakeupHandler is built around the starter on each call.
                return WakeupHandler(provider)
            }
            8 -> {
                val context = args.a as Context
                // Same call as index 25.
                return com.google.android.gms.location.j_2.b(context)
            }
            9 -> {
                val context = args.a as Context
                val systemService = context.getSystemService("keyguard") as KeyguardManager?
                if (systemService != null) {
                    return systemService
                }
                val e = IllegalStateException("Attempted to pull system service keyguard and received null")
                val map = hashMapOf("service" to "keyguard")
                InternalLog.instance.logger.wtf(
                    SystemServiceModule::class.java.simpleName,
                    "Could not get system service",
                    map,
                    e,
                )
                throw e
            }
            10 -> {
                val context = args.a as Context
                val systemService = context.getSystemService("location") as LocationManager?
                if (systemService != null) {
                    return systemService
                }
                val e = IllegalStateException("Attempted to pull system service location and received null")
                val map = hashMapOf("service" to "location")
                InternalLog.instance.logger.wtf(
                    SystemServiceModule::class.java.simpleName,
                    "Could not get system service",
                    map,
                    e,
                )
                throw e
            }
            11 -> {
                val context = args.a as Context
                // A new SelfPermissionChecker is built from the given context on each call.
                return SelfPermissionChecker(context)
            }
            12 -> {
                val context = args.a as Context
                // The package manager comes straight from the context, with no null check.
                return context.packageManager
            }
            13 -> {
                val context = args.a as Context
                // Index 13 fetches the same power service as index 28; the two differ only in the
                // tag used when logging a failure.
                val systemService = context.getSystemService("power") as PowerManager?
                if (systemService != null) {
                    return systemService
                }
                val e = IllegalStateException("Attempted to pull system service power and received null")
                val map = hashMapOf("service" to "power")
                InternalLog.instance.logger.wtf(
                    SystemServiceModule::class.java.simpleName,
                    "Could not get system service",
                    map,
                    e,
                )
                throw e
            }
            14 -> {
                val context = args.a as Context
                val systemService = context.getSystemService("sensor") as SensorManager?
                if (systemService != null) {
                    return systemService
                }
                val e = IllegalStateException("Attempted to pull system service sensor and received null")
                val map = hashMapOf("service" to "sensor")
                InternalLog.instance.logger.wtf(
                    SystemServiceModule::class.java.simpleName,
                    "Could not get system service",
                    map,
                    e,
                )
                throw e
            }
            15 -> {
                val context = args.a as Context
                // A new StickyIntentReceiver is built on each call.
                return StickyIntentReceiver(context)
            }
            16 -> {
                val context = args.a as Context
                // Preferences come from the application context under a fixed file name. Mode 0 is
                // Context.MODE_PRIVATE, and Android returns the same SharedPreferences object for
                // the same name within a process, so every call shares one store.
                return context.applicationContext.getSharedPreferences(
                    "truemotion-recording.preferences",
                    0,
                )
            }
            17 -> {
                val config = args.a as EffectiveConfigProvider
                // config is assigned before the handler is returned, so no caller receives a
                // GyroHandler without it. Each call creates a separate handler.
                val handler = GyroHandler()
                handler.config = config
                return handler
            }
            18 -> {
                val context = args.a as Context
                val systemService = context.getSystemService("phone") as TelephonyManager?
                if (systemService != null) {
                    return systemService
                }
                val e = IllegalStateException("Attempted to pull system service phone and received null")
                val map = hashMapOf("service" to "phone")
                InternalLog.instance.logger.wtf(
                    SystemServiceModule::class.java.simpleName,
                    "Could not get system service",
                    map,
                    e,
                )
                throw e
            }
            19 -> {
                val context = args.a as Context
                val systemService = context.getSystemService("usagestats") as UsageStatsManager?
                if (systemService != null) {
                    return systemService
                }
                val e = IllegalStateException("Attempted to pull system service usagestats and received null")
                val map = hashMapOf("service" to "usagestats")
                InternalLog.instance.logger.wtf(
                    SystemServiceModule::class.java.simpleName,
                    "Could not get system service",
                    map,
                    e,
                )
                throw e
            }
            20 -> {
                val context = args.a as Context
                // Unlike the other service branches, Wi-Fi is read from the application context
                // and has no logging path. A null result throws from the non-null cast instead of
                // producing the logged IllegalStateException.
                return context.applicationContext.getSystemService("wifi") as WifiManager
            }
            21 -> {
                val context = args.a as Context
                // Returns whatever androidx.work.impl.p.e gives for this context.
                return androidx.work.impl.p.e(context)
            }
            22 -> {
                val context = args.a as Context
                // Each call creates a fresh NotificationHelper2, which only the returned
                // ExponentialBackoffPolicy receives.
                val notificationHelper = NotificationHelper2(context)
                return ExponentialBackoffPolicy(notificationHelper)
            }
            23 -> {
                val config = args.a as SensorEngineSdkConfiguration
                // Indexes 23 and 26 take the SDK configuration from args.a; here it seeds a new
                // EffectiveConfigSource.
                return EffectiveConfigSource(config)
            }
            24 -> {
                val context = args.a as Context
                // Identical to index 2, and the next branch is identical to index 8.
                return com.google.android.gms.location.a_2.a(context)
            }
            25 -> {
                val context = args.a as Context
                return com.google.android.gms.location.j_2.b(context)
            }
            26 -> {
                val config = args.a as SensorEngineSdkConfiguration
                // A new UploadPointsBuilder2 is built from the SDK configuration on each call.
                return UploadPointsBuilder2(config)
            }
            27 -> {
                val context = args.a as Context
                return androidx.localbroadcastmanager.content.LocalBroadcastManager.a(context)
            }
            28 -> {
                val context = args.a as Context
                // Same power-service lookup as index 13, but a failure is logged under
                // PowerServiceModule's simple name.
                val systemService = context.getSystemService("power") as PowerManager?
                if (systemService != null) {
                    return systemService
                }
                val e = IllegalStateException("Attempted to pull system service power and received null")
                val map = hashMapOf("service" to "power")
                InternalLog.instance.logger.wtf(
                    PowerServiceModule::class.java.simpleName,
                    "Could not get system service",
                    map,
                    e,
                )
                throw e
            }
            else -> {
                // Every unlisted index lands here and needs a SensorEngineStarter in args.a. For
                // example, index 29 or -1 builds a SensorPlaybackController, while a Context in
                // args.a throws ClassCastException.
                val provider = args.a as SensorEngineStarter
                return SensorPlaybackController(provider)
            }
        }
    }
}
