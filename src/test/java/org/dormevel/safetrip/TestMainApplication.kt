package org.dormevel.safetrip

import android.provider.Settings
import androidx.startup.AppInitializer
import androidx.work.Configuration
import com.talvario.mobilesdk.drivedetector.tminternal.DdKickoff
import com.talvario.mobilesdk.fgs.tminternal.FgsKickoff

/**
 * The app as the app-start tests run it: MainApplication, with WorkManager initialized on first use.
 * On a device App Startup's provider (the manifest's InitializationProvider) does that before
 * onCreate; Robolectric installs no content provider. So onCreate first runs the SDK kick-offs that
 * the manifest gives that provider (as SdkTestEnv does), on a device's boot count (the drive
 * detector reads it).
 */
class TestMainApplication : MainApplication(), Configuration.Provider {
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        Settings.Global.putInt(contentResolver, Settings.Global.BOOT_COUNT, 1)
        AppInitializer.getInstance(this).initializeComponent(FgsKickoff::class.java)
        AppInitializer.getInstance(this).initializeComponent(DdKickoff::class.java)
        super.onCreate()
    }
}
