/*
 * Gates the bootstrapper on battery state and runs three reporters side by side. The batteryOk
 * flow combines the configuration's bypass setting with the observer's battery signal and yields
 * true when either is true. Calling run starts the app-state, configuration and persistent-config
 * jobs at the same time and stays suspended until all of them finish.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.batterycheck

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration
import com.talvario.mobilesdk.drivedetector.internal.appstate.AppStateDiagnosticsReporter
import com.talvario.mobilesdk.drivedetector.internal.battery.BatteryObserver
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationReporter
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent.PersistentConfigUpdater
import com.talvario.mobilesdk.drivedetector.internal.util.getBypassBatteryCheck
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class BatteryCheckStageImpl(
    batteryObserver: BatteryObserver,
    private val appStateDiagnosticsReporter: AppStateDiagnosticsReporter,
    private val configurationReporter: ConfigurationReporter,
    private val persistentConfigUpdater: PersistentConfigUpdater,
    sdkConfiguration: CmtDriveDetectorSdkConfiguration,
) : BatteryCheckStage {
    override fun getBatteryOk() = batteryOk

    private val bypassBatteryCheck = sdkConfiguration.effectiveConfig
        .map { it.getBypassBatteryCheck() }

    /**
     * combine emits only once both sources have produced a value, then again on each change:
     * bypass false with battery false gives false, and a later bypass true gives true.
     * distinctUntilChanged drops repeated results, so collectors see only changes.
     */
    @JvmField val batteryOk: Flow<Boolean> = combine(
        bypassBatteryCheck,
        batteryObserver.getBatteryOk()
    ) { bypassBatteryCheck, batteryOk ->
            bypassBatteryCheck || batteryOk
        }.distinctUntilChanged()

    override suspend fun run() {
        // coroutineScope keeps run suspended until every launched child completes; if one child
        // throws, the others are cancelled and the exception leaves run.
        coroutineScope {
            launch { appStateDiagnosticsReporter.run() }
            launch { configurationReporter.run() }
            launch { persistentConfigUpdater.run() }
        }
    }
}
