/*
 * Carries deep-link settings read through Gson; each property maps to the lowercase JSON key named
 * in its SerializedName annotation.
 */
package com.talvario.drivewell.util

import com.google.gson.annotations.SerializedName

data class DeepLinkConfig(
    @SerializedName("enabled") var enabled: Boolean = false,
    @SerializedName("urischeme") val uriScheme: String?,
    @SerializedName("packagename") val packageName: String?,
    @SerializedName("queryparams_contentkey") val queryParamsContentKey: String?,
    @SerializedName("queryparams_contentkey_android") val queryParamsContentKeyAndroid: String? = null
)
