/*
 * Dagger module for the detecting stage. It binds the stage, handler provider and restart manager
 * interfaces to their implementations, and it exposes the suspended mode and location thresholds
 * taken from configuration. Everything is marked DetectingStageScoped, so within one stage
 * component each consumer gets the same instance instead of a new one per injection.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting

import com.talvario.mobilesdk.commonapi.tminternal.SuspendedMode
import com.talvario.mobilesdk.drivedetector.internal.restart.RestartManager
import com.talvario.mobilesdk.drivedetector.internal.restart.RestartManagerImpl
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.util.DriveDetectorHandlerProvider
import com.talvario.mobilesdk.drivedetector.internal.util.HandlerProvider
import com.talvario.mobilesdk.drivedetector.internal.util.LocationThresholds
import com.talvario.mobilesdk.drivedetector.internal.util.locationThresholds
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetectorConfiguration
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Module
internal abstract class DetectingStageModule {
    @Binds
    @DetectingStageScoped
    abstract fun bindDetectingStage(impl: DetectingStageImpl): DetectingStage

    @Binds
    @DetectingStageScoped
    abstract fun bindHandlerProvider(
        impl: DriveDetectorHandlerProvider,
    ): HandlerProvider

    @Binds
    @DetectingStageScoped
    abstract fun bindRestartManager(impl: RestartManagerImpl): RestartManager

    @Module
    companion object {
        /**
         * Reads suspendedMode straight from the detector configuration. Because it is scoped, the
         * first value read is reused for the whole life of the stage component.
         */
        @Provides
        @DetectingStageScoped
        fun provideDrivePrevention(configuration: CmtDriveDetectorConfiguration): SuspendedMode =
            configuration.suspendedMode

        /**
         * Resolved once per stage component from the snapshot's sdkConfiguration through the
         * locationThresholds extension. That returned object is then shared by every consumer in
         * the stage.
         */
        @Provides
        @DetectingStageScoped
        fun provideLocationThresholds(config: ConfigurationSnapshot): LocationThresholds =
            config.sdkConfiguration.locationThresholds
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class StageScope
}
