/*
 * Function object that hands a File to readContents and returns that result untyped, as Any?.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import fileutils.readContents
import java.io.File

@Suppress("Wrapping", "Indentation")
private object FileContentsReader : Function1<File, Any?> {
    override fun invoke(file: File): Any? {
        return readContents(file)
    }
}
