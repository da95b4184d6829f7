/*
 * Suspending task that asks the upload coordinator's tick processor to purge using
 * TickFilePurgeScope.ALL, returning once that purge returns.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.UploadCoordinator

import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.model.TickFilePurgeScope

internal class TickFilePurgeLambda(
    private val owner: UploadCoordinator
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        owner.tickProcessor.purge(TickFilePurgeScope.ALL)
    }
}
