package com.talvario.drivewell.app.configuration

import wa.b_2

/**
 * Contains config for the crash assist opt in/out feature.
 * @param enabled: Boolean that represents whether the opt in/out functionality is enabled.
 * @param surveyConfig: The survey config.
 * */
class CrashAssistOptInOutConfig (
    @b_2("enabled") val enabled: Boolean,
    @b_2("survey_config") val surveyConfig: String,
)
