package com.talvario.drivewell.app.configuration

import com.google.gson.annotations.SerializedName

/**
 * Contains config for the crash assist opt in/out feature.
 * @param enabled: Boolean that represents whether the opt in/out functionality is enabled.
 * @param surveyConfig: The survey config.
 * */
class CrashAssistOptInOutConfig (
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("survey_config") val surveyConfig: String,
)
