/*
 * Holds the process-wide SdkComponent and starts its long-running parts. initialize must be called
 * before instance is read, since instance simply returns the stored component. It stores the
 * component and touches a few providers. It then starts each subsystem either by handing
 * GlobalScope to runIn or by launching a coroutine that calls run, with some parts gated on
 * configuration checked once at startup.
 */
package com.talvario.sdk

import com.talvario.mobilesdk.drivedetector.logger.tminternal.DriveDetectorLog
import com.talvario.sdk.internal.di.SdkComponent
import com.talvario.sdk.internal.udd.LogItLogDataLogger
import com.talvario.sdk.internal.util.assignOnce
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SdkComponentImpl {

    private var sdkComponent: SdkComponent by assignOnce("SdkComponent")

    @JvmStatic
    val instance: SdkComponent
        get() = sdkComponent

    @JvmStatic
    fun initialize(sdkComponent: SdkComponent) {
        // Assigned first because every following line reads it back through instance.
        this.sdkComponent = sdkComponent
        warmUpProviders()
        GlobalScope.launch { instance.crashSettings.run() }
        instance.authStateChangeNotifier.runIn(GlobalScope)
        instance.sensorEngineEnabler.runIn(GlobalScope)
        instance.switchingTupleSink.runIn(GlobalScope)
        instance.serverTimeUpdater.runIn(GlobalScope)
        instance.logoutDataReset.runIn(GlobalScope)
        instance.btScanBootstrapper.run()
        instance.tagWhitelistLogOnAuthUtility.runIn(GlobalScope)
        // Set up phone-only WiFi tracking.
        instance.phoneOnlyWiFiSuppressor.runIn(GlobalScope)
        // Checked once, after the suppressor has been started; initialize is the only place here
        // that starts the three WiFi parts.
        if (instance.phoneOnlyWiFiSuppressor.isEnabled()) {
            instance.phoneOnlyVehicleWiFiDb.runIn(GlobalScope)
            instance.wiFiConnectionMonitor.runIn(GlobalScope)
            instance.wiFiLossBroadcaster.runIn(GlobalScope)
        }
        if (instance.serviceConfiguration.isCrashAssistEnabled) {
            instance.crashModuleNotifier.runIn(GlobalScope)
        }

        DriveDetectorLog.addLogger(LogItLogDataLogger())

        // launch coroutines
        GlobalScope.launch { instance.telematicsController.run() }
        GlobalScope.launch { instance.driveDetectorController.run() }
        GlobalScope.launch { instance.fgsAssembly.run() }
        // Config creation and asyncInit share one coroutine, so the config is built before init
        // and off the calling thread.
        GlobalScope.launch {
            val sensorEngineConfig = instance.sensorEngineConfigFactory.create()
            instance.sensorEngine.asyncInit(sensorEngineConfig)
        }
        GlobalScope.launch { instance.impactCoordinator.run() }
        GlobalScope.launch { instance.uddCoordinator.run() }
        GlobalScope.launch { instance.movementUploadCoordinator.run() }

        instance.standbyModeManager.clearMissedAlarms()
    }

    /**
     * Only the property reads matter: the values are discarded, so the providers are touched on
     * the calling thread before any coroutine starts.
     */
    private fun warmUpProviders() {
        // Warm up the providers
        instance.secretsProvider
        instance.userManager
        instance.deviceIdProvider.deviceId
    }
}
