package com.talvario.drivewell.features.hardbrakingalert.data.model

/**
 * The hard-braking alert's on/off settings: the user's choice, and the server's default (null
 * until the server configuration has given one).
 */
data class HardBrakePreference(
    val hardBrakeNotificationsUserEnabled: Boolean,
    val serverEnabled: Boolean?
)
