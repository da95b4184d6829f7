package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ModelStorage

/**
 * Opens the private app directory with the storage's name.
 */
internal class CacheDirLambda(private val owner: ModelStorage) : () -> java.io.File {
    /**
     * getDir creates the directory if it is missing; mode 0 is MODE_PRIVATE.
     */
    override fun invoke(): java.io.File = owner.context.getDir(owner.name, 0)
}
