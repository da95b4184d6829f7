/*
 * Suspending action that tells the coordinator's all-tick-files uploader to upload now.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.UploadCoordinator

internal class UploadTrigger(val controller: UploadCoordinator) : suspend () -> Unit {

    override suspend fun invoke() {
        controller.allTickFilesUploader.uploadNow()
    }
}
