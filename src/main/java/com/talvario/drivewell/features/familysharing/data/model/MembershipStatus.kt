package com.talvario.drivewell.features.familysharing.data.model

/** A user's standing in a group. */
enum class MembershipStatus {
    ADMIN,
    MEMBER,
    INVITE_PENDING,
}
