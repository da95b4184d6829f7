package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting

import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import kotlinx.coroutines.CoroutineScope

/** The last bootstrap stage: detecting drives, for one configuration snapshot. */
internal interface DetectingStageComponent {
    fun stage(): DetectingStage

    fun interface Factory {
        fun make(stageScope: CoroutineScope, appConfig: ConfigurationSnapshot): DetectingStageComponent
    }
}
