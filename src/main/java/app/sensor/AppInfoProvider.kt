/*
 * Exposes the app's own application info as four integers (target SDK, flags bitmask, minimum SDK,
 * compile SDK), reading it from the package manager only once.
 */
package app.sensor

import android.content.Context
import android.content.pm.PackageManager

internal class AppInfoProvider(
    private val context: Context,
    private val packageManager: PackageManager,
    private val buildMaster: BuildInfo
) : IntSettings {

    /**
     * Loaded on the first property read and then cached. Android 13+ uses the ApplicationInfoFlags
     * overload and older versions use the int-flags overload.
     */
    private val appInfo by lazy {
        val packageName = context.packageName
        if (buildMaster.isAndroid13OrLater()) {
            packageManager.getApplicationInfo(
                packageName,
                PackageManager.ApplicationInfoFlags.of(0)
            )
        } else {
            packageManager.getApplicationInfo(packageName, 0)
        }
    }

    override val firstValue: Int
        get() = appInfo.targetSdkVersion

    override val secondValue: Int
        get() = appInfo.flags

    override val thirdValue: Int
        get() = appInfo.minSdkVersion

    /**
     * Below Android 12 this value is not read; -1 is returned instead.
     */
    override val fourthValue: Int
        get() = if (buildMaster.isAndroid12OrLater()) appInfo.compileSdkVersion else -1
}
