package com.talvario.sdk.tuple

import com.talvario.sdk.cms.types.UserActivity

/**
 * A detected user activity, written as a tuple; the tuple writer serializes the wrapped
 * [userActivity] itself.
 */
data class UserActivityTuple(
    val userActivity: UserActivity
) : WritableTuple("user_activity")
