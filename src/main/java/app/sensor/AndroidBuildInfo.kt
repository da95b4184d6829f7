/*
 * Exposes the running device's build constants through the BuildInfo interface. Each value is read
 * once from android.os.Build when the object is constructed. The version checks compare the SDK
 * level against platform version codes.
 */
package app.sensor

import android.os.Build

class AndroidBuildInfo : BuildInfo {

    /**
     * Falls back to an empty string, so the non-null property holds even if the platform field is
     * null.
     */
    override val release: String = if (
        Build.VERSION.RELEASE != null
    ) {
        Build.VERSION.RELEASE
    } else {
        ""
    }

    override val manufacturer: String = Build.MANUFACTURER
    override val model: String = Build.MODEL
    override val product: String = Build.PRODUCT
    override val buildId: String = Build.ID
    override val radioVersion: String? = Build.getRadioVersion()
    override val brand: String = Build.BRAND
    override val sdkVersion: Int = Build.VERSION.SDK_INT
    override val codename: String = Build.VERSION.CODENAME
    override val incremental: String = Build.VERSION.INCREMENTAL

    /**
     * Returns false unconditionally; no device check is made.
     */
    override fun isRooted(): Boolean = false

    override fun isAndroid12OrLater(): Boolean {
        return Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.S
    }

    override fun isAndroid13OrLater(): Boolean {
        return Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.TIRAMISU
    }

    override fun isAndroid14OrLater(): Boolean {
        return Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    }
}
