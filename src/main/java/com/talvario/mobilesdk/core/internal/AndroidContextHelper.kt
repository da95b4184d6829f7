/*
 * Gathers host details from Android: the context's content resolver and package name, and the
 * manufacturer, model and OS release, which are read from the Build constants into a BuildInfo.
 */
package com.talvario.mobilesdk.core.internal

import android.content.ContentResolver
import android.content.Context
import android.os.Build

internal object AndroidContextHelper {
    fun resolveContentResolver(context: Context): ContentResolver {
        return context.contentResolver
    }

    /** The host app's package name. */
    @AppPackageNameMarker
    fun getAppPackageName(context: Context): String = context.packageName

    fun getDeviceInfo(): BuildInfo = BuildInfo(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE)
}
