package com.talvario.drivewell.types

import com.google.gson.annotations.SerializedName

/**
 * A feedback survey's mobile config (JSON): whether it is enabled, the marketing content key of
 * its questions and how many times it may be shown. mobileConfigKey is not part of the JSON: it
 * records the config key the object was read from.
 */
data class FeedbackConfig(
    @SerializedName("enabled")
    val enabled: Boolean? = false,
    @SerializedName("content_key")
    val contentKey: String? = null,
    @SerializedName("max_times_to_show")
    val maxTimesToShow: Int? = null,
) {
    @Transient
    var mobileConfigKey: String? = null
}
