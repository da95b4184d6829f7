/*
 * Waits until its coroutine is cancelled, and only then runs UploadNowTask for the owner.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.TickFileUploadTrigger
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withContext

internal suspend fun UploadTickFilesBlock(owner: TickFileUploadTrigger) {
    try {
        awaitCancellation()
    } finally {
        // NonCancellable lets the upload's suspending calls run even though the coroutine is
        // already cancelled.
        withContext(NonCancellable) {
            UploadNowTask(owner).run(this)
        }
    }
}
