package com.talvario.drivewell.features.segment.model

/** The user attributes sent to Segment (identify/alias): the user id as text. */
data class UserInfo(
    val userId: String,
)
