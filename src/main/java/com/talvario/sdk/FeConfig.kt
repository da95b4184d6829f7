/*
 * Holds filter engine sensor settings. The defaults disable every sensor, leave both strings null
 * and set the sample rate to 0.
 */
package com.talvario.sdk

data class FeConfig(
    val enableGyro: Boolean = false,
    val enableMag: Boolean = false,
    val enablePressure: Boolean = false,
    val enableGrav: Boolean = false,
    val enableRawData: Boolean = false,
    val jsonTree: String? = null,
    val defaultSampleRate: Int = 0,
    val gyroDataFormatString: String? = null
)
