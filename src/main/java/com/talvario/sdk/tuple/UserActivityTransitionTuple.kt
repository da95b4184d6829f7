package com.talvario.sdk.tuple

import com.talvario.sdk.cms.types.UserActivityTransition

/**
 * The user entered or left an activity, written as a tuple; the tuple writer serializes the
 * wrapped [userActivityTransition] itself.
 */
data class UserActivityTransitionTuple(
    val userActivityTransition: UserActivityTransition
) : WritableTuple("user_activity_transition")
