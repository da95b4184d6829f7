/*
 * Argument-free suspending task that asks the upload coordinator's tick processor to purge tick
 * files with the HOUSEKEEPING purge scope.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.UploadCoordinator

import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.model.TickFilePurgeScope

internal class TickFilePurgeRunner(private val owner: UploadCoordinator) : suspend () -> Unit {
    override suspend operator fun invoke() {
        owner.tickProcessor.purge(
            TickFilePurgeScope.HOUSEKEEPING
        )
    }
}
