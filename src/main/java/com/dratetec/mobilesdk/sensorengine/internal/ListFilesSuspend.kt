/*
 * Returns the entries of the storage root directory as a list, or an empty list when listFiles
 * yields null; the scope is not used.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ModelStorage

internal class ListFilesSuspend(private val directory: ModelStorage) : suspend (kotlinx.coroutines.CoroutineScope) -> List<java.io.File> {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        directory.rootDirectory.listFiles()?.toList() ?: emptyList()
}
