/*
 * Reads the app's min, target and compile SDK levels from PackageManager. It returns -1 for the
 * compile level on Android versions below S.
 */
package com.talvario.sdk.internal.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build

class DefaultApplicationInfoProvider(
    private val context: Context,
    private val packageManager: PackageManager
) : ApplicationInfoProvider {

    /**
     * Fetched on first access and then reused by all three getters.
     */
    private val applicationInfo: ApplicationInfo by lazy {
        packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
    }

    override val minSdkVersion: Int
        get() = applicationInfo.minSdkVersion

    /**
     * ApplicationInfo.compileSdkVersion only exists from API 31 (S), so older devices get -1.
     */
    override val compileSdkVersion: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            applicationInfo.compileSdkVersion
        } else {
            -1
        }

    override val targetSdkVersion: Int
        get() = applicationInfo.targetSdkVersion
}
