package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SdkInfo

/**
 * Reads the app's version name, falling back to "0".
 */
internal class AppVersionLambda(private val owner: SdkInfo) : () -> String {
    /**
     * A null versionName yields "0"; a missing package still throws.
     */
    override fun invoke(): String =
        owner.context.applicationContext.packageManager.getPackageInfo(owner.packageName(), 0).versionName ?: "0"
}
