/*
 * A component for the first stage. make takes only a stage scope, and nextStageFactory hands back
 * the battery-check factory that builds the next stage.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.initwait

import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.batterycheck.BatteryCheckStageComponent
import kotlinx.coroutines.CoroutineScope

/** The first bootstrap stage: waits for initialize/deinitialize. */
internal interface InitWaitStageComponent {
    fun stage(): InitWaitStage

    fun nextStageFactory(): BatteryCheckStageComponent.Factory

    fun interface Factory {
        fun make(stageScope: CoroutineScope): InitWaitStageComponent
    }
}
