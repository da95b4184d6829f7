package com.talvario.drivewell.common.data.service

/** Sets or clears the user's identity in one module (e.g. analytics). */
interface UserIdentifier {
    fun setUserAttributes(userId: Long)
    fun clearUserAttributes()
}
