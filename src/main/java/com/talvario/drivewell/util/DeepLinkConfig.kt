package com.talvario.drivewell.util

import wa.b_2

/**
 * enabled is the only mutable field, and the Android content key is the only string with a
 * default.
 */
data class DeepLinkConfig(
    @b_2("enabled") var enabled: Boolean = false,
    @b_2("urischeme") val uriScheme: String?,
    @b_2("packagename") val packageName: String?,
    @b_2("queryparams_contentkey") val queryParamsContentKey: String?,
    @b_2("queryparams_contentkey_android") val queryParamsContentKeyAndroid: String? = null
)
