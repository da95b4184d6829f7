/*
 * Builds one MemberProfile for a user group by asking the use case for the app user, then that
 * user's profile fields and current score, and appends it to the given list.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.data.model.UserGroups

internal class FetchProfileBlock(private val useCase: FetchFamilySharingUserUseCase, private val userGroups: UserGroups.UserGroup, private val memberProfileList: ArrayList<MemberProfile>) {

    suspend fun run(): Boolean? {
        val memberProfile = MemberProfile()
        // Without an app user nothing is added and run returns null. Otherwise it returns
        // ArrayList.add, which is true.
        val appUsersObj = useCase.getAppUsers(userGroups.links.user) ?: return null
        memberProfile.appUsersObj = appUsersObj
        val profileFiels = useCase.getProfileField(appUsersObj.links.profileFields)
        // The user group is attached only when profile fields were found.
        if (profileFiels != null) {
            memberProfile.profileFields = profileFiels
            memberProfile.userGroups = userGroups
        }
        val currentScore = useCase.getScore(appUsersObj.links.currentScore)
        if (currentScore != null) {
            memberProfile.score  = currentScore
        }
        return memberProfileList.add(memberProfile)
    }

}
