package com.talvario.drivewell.features.hardbrakingalert.data.model

import com.google.gson.annotations.SerializedName

/**
 * One entry of the remote audio-alert config: alertId names the alert (e.g. the hard-braking id),
 * defaultToOn is the server's default for it (the JSON keys are "alert_id" and "default_to_on").
 */
data class AudioAlertConfigItem(
    @SerializedName("alert_id")
    val alertId: String? = null,
    @SerializedName("default_to_on")
    val defaultToOn: Boolean = false
)
