package com.talvario.drivewell.app.configuration

import com.google.gson.annotations.SerializedName

/**
 *  - Contains config for the Trip Labeling Time Limit feature.
 *  @param enabled: Boolean that indicates if a time limit for trip labeling is enabled or not.
 *  @param hours: Number of hours used as a time limit.
 */
data class TripLabelingTimeLimitConfig (
    @SerializedName("enabled") var enabled: Boolean?,
    @SerializedName("hours") var hours: Int?,
)
