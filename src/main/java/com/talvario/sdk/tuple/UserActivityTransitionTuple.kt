package com.talvario.sdk.tuple

import com.talvario.sdk.cms.types.DetectedActivityType
import com.talvario.sdk.cms.types.UserActivityTransition
import com.talvario.sdk.cms.types.UserActivityTransitionType

/**
 * The user entered or left an activity, at elapsedRealtime (ms since boot).
 */
data class UserActivityTransitionTuple(
    val transitionType: UserActivityTransitionType,
    val activityType: DetectedActivityType,
    val elapsedRealtime: Long
) : WritableTuple("user_activity_transition") {

    constructor(transition: UserActivityTransition) : this(
        transition.transitionType,
        transition.activityType,
        transition.elapsedRealtime
    )
}
