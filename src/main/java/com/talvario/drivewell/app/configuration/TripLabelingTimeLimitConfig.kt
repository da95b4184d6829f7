package com.talvario.drivewell.app.configuration

import wa.b_2

/**
 *  - Contains config for the Trip Labeling Time Limit feature.
 *  @param enabled: Boolean that indicates if a time limit for trip labeling is enabled or not.
 *  @param hours: Number of hours used as a time limit.
 */
data class TripLabelingTimeLimitConfig (
    @b_2("enabled") var enabled: Boolean?,
    @b_2("hours") var hours: Int?,
)
