/*
 * While holding the owner's mutex, deletes temporary tick files first and then hands a
 * TickFileUploadBlock to the tick file manager to run.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.sync.withLock
import app.sensor.TickFilesUploaderImpl

internal class MutexGuardedTask(private val owner: TickFilesUploaderImpl) {
    suspend fun run() {
        owner.mutex.withLock {
            owner.tickFileManager.cleanupTempFiles()
            owner.tickFileManager.execute { TickFileUploadBlock(owner).run() }
        }
    }
}
