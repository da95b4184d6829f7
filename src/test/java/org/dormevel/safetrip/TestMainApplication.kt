package org.dormevel.safetrip

import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Binder
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtilLight
import com.google.android.gms.common.internal.GetServiceRequest
import com.google.android.gms.common.internal.IGmsCallbacks
import com.google.android.gms.common.internal.IGmsServiceBroker
import com.google.android.gms.common.internal.zzk
import com.google.android.gms.common.Feature
import com.google.android.gms.common.api.Status
import android.os.IBinder
import android.os.Parcel
import com.talvario.sdk.SdkTestEnv
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The app as a device starts it, for the app-start tests and the README's start (AppStart): the manifest's
 * MainApplication, after the host's part of a process start ([hostStart]). Robolectric builds the Application and
 * calls its onCreate, but does less than a device before that: it creates no content provider and installs no
 * Google Play services, and names no process.
 */
open class TestMainApplication : MainApplication() {

    override fun onCreate() {
        ProcessStarts.storageOf(this)
        hostStart(this)
        super.onCreate()
    }

    companion object {
        const val PLAY_SERVICES = "com.google.android.gms"

        /**
         * What a device has and does before the app's onCreate: a boot count (the drive detector reads it), the app's
         * main process named after its package (WorkManager runs work in that process only), a network that reaches
         * the internet (Robolectric's is connected but not validated, which WorkManager takes for none), Google Play
         * services installed at the version the manifest names (holding its SMS Retriever's SEND permission), whose location service takes the binds of the app's
         * Google API clients (its broker connects them; it answers their last-location call, [LocationManagerService], and none of their others) and whose SMS Retriever service
         * starts the retrievals the app asks for ([SmsRetrieverService]), and the manifest's content
         * providers created in their initOrder, highest first (Firebase's, Picasso's and App Startup's
         * InitializationProvider, which runs every initializer the manifest lists). And the SDK's AuthReceiver takes
         * broadcasts as on a device (SdkTestEnv).
         */
        @JvmStatic
        fun hostStart(app: Application) {
            Settings.Global.putInt(app.contentResolver, Settings.Global.BOOT_COUNT, 1)
            app.applicationInfo.processName = app.packageName
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, NetworkCapabilities(connectivity.getNetworkCapabilities(connectivity.activeNetwork)).also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            })
            val manifest = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = PLAY_SERVICES
                longVersionCode = manifest.metaData.getInt("com.google.android.gms.version").toLong()
                applicationInfo = ApplicationInfo().apply { packageName = PLAY_SERVICES }
                requestedPermissions = arrayOf("com.google.android.gms.auth.api.phone.permission.SEND")
                requestedPermissionsFlags = intArrayOf(PackageInfo.REQUESTED_PERMISSION_GRANTED)
            })
            val location = Intent("com.google.android.location.internal.GoogleLocationManagerService.START").setPackage(PLAY_SERVICES)
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(location, ComponentName(PLAY_SERVICES, location.action!!), object : IGmsServiceBroker.Stub() {
                override fun getService(callbacks: IGmsCallbacks, request: GetServiceRequest?) = callbacks.onPostInitComplete(ConnectionResult.SUCCESS,
                    LocationManagerService(app), Bundle())
            })
            val sms = Intent("com.google.android.gms.auth.api.phone.service.SmsRetrieverApiService.START").setPackage(PLAY_SERVICES)
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(sms, ComponentName(PLAY_SERVICES, sms.action!!), object : IGmsServiceBroker.Stub() {
                override fun getService(callbacks: IGmsCallbacks, request: GetServiceRequest?) = callbacks.zzc(ConnectionResult.SUCCESS, SmsRetrieverService(),
                    zzk().also { info -> zzk::class.java.getDeclaredField("zzb").apply { isAccessible = true }.set(info, arrayOf(Feature("sms_retrieve", 1))) })
            })
            // WorkManager as App Startup's initializer makes it, but on the device's clock, which here is the wall clock
            // plus the time that a test lets pass (Robolectric's idleFor moves only the looper's clock), so that a delay
            // runs out as the test's time passes, as WorkManager's test driver lets it; the initializer then finds it set.
            if (!WorkManager.isInitialized()) WorkManagerImpl.setDelegate(WorkManagerImpl(app,
                Configuration.Builder().setClock { System.currentTimeMillis() + SystemClock.uptimeMillis() }.build()))
            for (provider in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.sortedByDescending { it.initOrder }) {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
            }
            SdkTestEnv.authReceiverAsOnADevice(app)
        }
    }
}

/**
 * Google Play services' location service, as the app's fused location client calls it when the service names no
 * features: getLastLocation (call 7) answers with the device's last fix, as the fused provider takes it from the
 * device's GPS (Robolectric's location manager keeps the last fix a test gave it); its other calls go unanswered.
 */
class LocationManagerService(private val app: Application) : Binder("com.google.android.gms.location.internal.IGoogleLocationManagerService") {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != 7) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(interfaceDescriptor!!)
        val last = app.getSystemService(LocationManager::class.java).getLastKnownLocation(LocationManager.GPS_PROVIDER)
        reply!!.writeNoException()
        reply.writeInt(if (last == null) 0 else 1)
        last?.writeToParcel(reply, 0)
        return true
    }
}

/**
 * Google Play services' SMS Retriever service, as the app's SmsRetrieverClient calls it: startSmsRetriever (call 1)
 * answers its result callback with success; the service then delivers the next SMS that carries the app's hash as an
 * SMS_RETRIEVED_ACTION broadcast to the app (on the host, a test sends that broadcast).
 */
class SmsRetrieverService : Binder("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService") {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != 1) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(interfaceDescriptor!!)
        val result = Parcel.obtain()
        result.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverResultCallback")
        result.writeInt(1)
        Status.RESULT_SUCCESS.writeToParcel(result, 0)
        data.readStrongBinder().transact(1, result, null, IBinder.FLAG_ONEWAY)
        result.recycle()
        return true
    }
}

/**
 * Google Play services' availability check on the host (each app-start class names it in its @Config shadows): the
 * library first checks that the installed package carries Google's signature, which no package on Robolectric can,
 * so this answers from the installed package alone, as the library does after that check.
 */
@Implements(GooglePlayServicesUtilLight::class)
class ShadowPlayServicesCheck {
    companion object {
        @JvmStatic
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int {
            val installed = context.packageManager.getPackageInfo(TestMainApplication.PLAY_SERVICES, 0)
            return when {
                !installed.applicationInfo!!.enabled -> ConnectionResult.SERVICE_DISABLED
                installed.longVersionCode < minApkVersion -> ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                else -> ConnectionResult.SUCCESS
            }
        }
    }
}
