/*
 * Extends an existing profile ordering by breaking ties on the app user id.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.MemberProfile

class ProfileIdTieBreaker(val previous: Comparator<MemberProfile?>) : Comparator<MemberProfile?> {
    override fun compare(
        first: MemberProfile?,
        second: MemberProfile?
    ): Int {
        val peerComparison = previous.compare(first, second)
        if (peerComparison != 0) return peerComparison
        val firstId = first?.appUsersObj?.id
        val secondId = second?.appUsersObj?.id
        // compareValues puts null before any non-null value, so a null profile or id ranks ahead
        // of any real id.
        return compareValues(firstId, secondId)
    }
}
