package app.sensor

/**
 * What the sensor engine reads about the device build: its identification, the OS version and
 * whether the OS is at least Android 12, 13 or 14.
 */
interface BuildInfo {
    val release: String
    val manufacturer: String
    val model: String
    val product: String
    val buildId: String
    val radioVersion: String?
    val brand: String
    val sdkVersion: Int
    val codename: String
    val incremental: String

    fun isRooted(): Boolean

    fun isAndroid12OrLater(): Boolean

    fun isAndroid13OrLater(): Boolean

    fun isAndroid14OrLater(): Boolean
}
