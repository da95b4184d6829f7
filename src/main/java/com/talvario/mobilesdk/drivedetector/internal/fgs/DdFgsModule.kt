/*
 * Dagger module for the detecting stage that binds FgsController to FgsControllerImpl and supplies
 * the CmtFgsManager that it depends on.
 */
package com.talvario.mobilesdk.drivedetector.internal.fgs

import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting.DetectingStageScoped
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetectorConfiguration
import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
internal abstract class DdFgsModule {
    @DetectingStageScoped
    @Binds
    abstract fun bindFgsController(impl: FgsControllerImpl): FgsController

    companion object {
        @DetectingStageScoped
        @Provides
        fun provideFgsManager(configuration: CmtDriveDetectorConfiguration): CmtFgsManager {
            // The manager comes from the configuration rather than being built here, and the scope
            // gives one instance per detecting stage.
            return configuration.cmtFgsManager
        }
    }
}
