/*
 * Fills a member profile from the profile-field and score lookups on the app user's links; when a
 * lookup returns null, its fields stay unset.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.AppUsersObj
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.data.model.UserGroups

suspend fun loadMemberProfileDetails(
    useCase: FetchFamilySharingUserUseCase,
    appUserObj: AppUsersObj,
    memberProfile: MemberProfile,
    userGroup: UserGroups.UserGroup
) {
    useCase.getProfileField(appUserObj.links.profileFields)?.let {
        memberProfile.profileFields = it
        // The group is recorded only when the profile fields load.
        memberProfile.userGroups = userGroup
    }

    useCase.getScore(appUserObj.links.currentScore)?.let {
        memberProfile.score = it
    }
}
