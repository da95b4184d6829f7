package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ModelStorage

internal class ListFilesSuspend(private val directory: ModelStorage) {

    /**
     * A null from listFiles becomes an empty list, so callers never see null.
     */
    suspend fun run() =
        directory.modelDir().listFiles()?.toList() ?: emptyList()
}
