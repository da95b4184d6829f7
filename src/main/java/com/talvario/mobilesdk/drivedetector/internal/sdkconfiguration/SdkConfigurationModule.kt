/*
 * Dagger wiring for configuration reporting. It binds ConfigurationReporter to
 * ConfigurationDiagnosticReporterImpl and supplies the SDK configuration held by
 * CmtDriveDetectorConfiguration. Both are BatteryCheckStageScoped, so there is one instance per
 * that scope.
 */
package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.batterycheck.BatteryCheckStageScoped
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetectorConfiguration
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
abstract class SdkConfigurationModule {

    @Binds
    @BatteryCheckStageScoped
    abstract fun bindConfigurationReporter(
        configurationDiagnosticReporterImpl: ConfigurationDiagnosticReporterImpl
    ): ConfigurationReporter

    companion object {
        @Provides
        @BatteryCheckStageScoped
        fun provideSdkConfiguration(configuration: CmtDriveDetectorConfiguration): CmtDriveDetectorSdkConfiguration =
            configuration.sdkConfiguration
    }
}
