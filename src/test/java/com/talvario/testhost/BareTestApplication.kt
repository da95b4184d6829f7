package com.talvario.testhost

import android.app.Application
import com.google.android.gms.common.GoogleApiAvailability
import com.talvario.sdk.SdkTestEnv

/**
 * The bare Application of the SDK and engine tests. Play services reads the app's
 * com.google.android.gms.version meta-data once per JVM and keeps what it read; read first on its
 * own handler thread while a test sets up the package manager, it once found none and every later
 * check threw (a sync worker failed on it). Each test's application reads it here first, on the
 * main thread. The SDK, started once, runs its threads only while a test's application (and so the
 * app's package) is there, and keeps its receivers from one to the next (SdkTestEnv.holdUntilNextApplication).
 */
class BareTestApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        SdkTestEnv.resumeWithApplication(this)
    }

    override fun onTerminate() {
        SdkTestEnv.holdUntilNextApplication(this)
        super.onTerminate()
    }
}
