package org.dormevel.safetrip

import androidx.work.Configuration

/**
 * The app as the app-start tests run it: MainApplication, with WorkManager initialized on first use.
 * On a device App Startup's provider (the manifest's InitializationProvider) does that before
 * onCreate; Robolectric installs no content provider.
 */
class TestMainApplication : MainApplication(), Configuration.Provider {
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
