/*
 * Holds one user's profile data. shortUserId is the only non-null field; every other field may be
 * null.
 */
package com.talvario.mobilesdk.core.tminternal.profile.model

data class AuthUserProfile(
    val shortUserId: Long,
    val mobile: String?,
    val email: String?,
    val accountId: String?,
    val registrationDatetime: String?,
    val registrationDate: String?,
    val firstName:String?,
    val lastName:String?,
    val tagUser:Boolean?,
    val handleSuffix:String?,
    val customerMode:String?,
    val ubiEligibility:Boolean?
)
