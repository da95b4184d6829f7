package app.sensor

/**
 * Four integer values of the installed app's ApplicationInfo: the target SDK version, the flags,
 * the minimum SDK version and the compile SDK version (-1 when it cannot be read).
 */
interface IntSettings {
    val firstValue: Int
    val secondValue: Int
    val thirdValue: Int
    val fourthValue: Int
}
