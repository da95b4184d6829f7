/*
 * Suspending function object that maps a file name to a File under the storage's root directory;
 * the scope argument is unused.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ModelStorage

/**
 * Resolves the named file inside the storage directory.
 */
internal class CacheFileLambda(private val owner: ModelStorage, private val fileName: String) : suspend (kotlinx.coroutines.CoroutineScope) -> java.io.File {
    /**
     * Only a path is built here, so the file may not exist yet.
     */
    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope): java.io.File =
        java.io.File(owner.rootDirectory, fileName)
}
