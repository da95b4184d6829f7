package com.talvario.mobilesdk.drivedetector.internal.bootstrapper

import com.talvario.mobilesdk.commonapi.tminternal.CmtDriveDetectorSdkConfiguration
import com.talvario.mobilesdk.drivedetector.internal.bootstrapper.stages.detecting.DetectingStageComponent
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Runs the detecting stage with a snapshot of the effective configuration of
 * [cmtDriveDetectorSdkConfiguration] until a restart is requested through [restartRequest].
 */
internal suspend fun BootstrapperImpl.runDetectingStageWithRestarts(
    cmtDriveDetectorSdkConfiguration: CmtDriveDetectorSdkConfiguration,
    restartRequest: Channel<Unit>,
    componentFactory: DetectingStageComponent.Factory,
) = coroutineScope {
    // The configuration is read once per call, so the stage keeps this snapshot until it is
    // cancelled.
    val config = ConfigurationSnapshot(cmtDriveDetectorSdkConfiguration.effectiveConfig.first())

    // The stage runs as a child so this coroutine can wait for a restart request.
    val runningStage = launch {
        runDetectingStage(componentFactory, restartRequest, config)
    }

    // A restart request cancels the running detecting stage.
    restartRequest.receive()
    // Cancel does not wait, but coroutineScope returns only after the cancelled stage has
    // finished. If the stage ends first, this still waits for a request.
    runningStage.cancel()
}
