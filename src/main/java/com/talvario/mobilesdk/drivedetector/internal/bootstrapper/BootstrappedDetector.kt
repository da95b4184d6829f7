/*
 * Lets one BootstrapperImpl serve as both a DriveDetector and a Bootstrapper by forwarding every
 * call and property to it unchanged.
 */
package com.talvario.mobilesdk.drivedetector.internal.bootstrapper

import com.talvario.mobilesdk.drivedetector.internal.event.Event
import com.talvario.mobilesdk.drivedetector.tminternal.CmtDriveDetectorConfiguration
import com.talvario.mobilesdk.drivedetector.tminternal.DriveDetector

internal class BootstrappedDetector(
    private val bootstrapper: BootstrapperImpl
) : DriveDetector, Bootstrapper {
    override fun getStage() = stage

    /**
     * Both stage and state are read from the bootstrapper once, at construction, and then kept.
     * getStage returns this same stored value.
     */
    @JvmField val stage = bootstrapper.stage

    override val state = bootstrapper.state

    override suspend fun deinitialize() {
        bootstrapper.deinitialize()
    }

    override fun handleEvent(event: Event) {
        bootstrapper.handleEvent(event)
    }

    override suspend fun initialize(configuration: CmtDriveDetectorConfiguration) {
        bootstrapper.initialize(configuration)
    }

    override suspend fun run() {
        bootstrapper.run()
    }
}
