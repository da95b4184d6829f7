package com.talvario.testhost

import android.app.Application
import com.google.android.gms.common.GoogleApiAvailability

/**
 * The bare Application of the SDK and engine tests. Play services reads the app's
 * com.google.android.gms.version meta-data once per JVM and keeps what it read; read first on its
 * own handler thread while a test sets up the package manager, it once found none and every later
 * check threw (a sync worker failed on it). Each test's application reads it here first, on the
 * main thread.
 */
class BareTestApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
    }
}
