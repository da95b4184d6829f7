/*
 * Returns true only when the list is non-empty and fileName differs from the name of d0's result.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import java.io.File
import kotlin.collections.CollectionsKt

internal suspend fun fileNameMatchJob(files: List<File>, fileName: String): Boolean {
    return if (files.isEmpty()) {
        false
    } else {
        fileName != CollectionsKt.d0(files).name
    }
}
