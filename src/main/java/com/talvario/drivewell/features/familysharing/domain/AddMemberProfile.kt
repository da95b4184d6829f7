package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.AppUsersObj
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.data.model.UserGroups
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.ArrayList

/** Populates a MemberProfile for the given user group, waits for its details to load and adds it to the list; returns null if the app user could not be loaded. */
suspend fun addMemberProfile(
    coroutineScope: CoroutineScope,
    useCase: FetchFamilySharingUserUseCase,
    userGroup: UserGroups.UserGroup,
    memberProfileList: ArrayList<MemberProfile>
): Boolean? {
    val memberProfile = MemberProfile()
    val appUsers: AppUsersObj? = useCase.getAppUsers(userGroup.links.user)

    if (appUsers != null) {
        memberProfile.appUsersObj = appUsers
        val job = coroutineScope.launch {
            loadMemberProfileDetails(useCase, appUsers, memberProfile, userGroup)
        }
        // Waits for the details so the profile is filled before it is added; a failure inside the
        // launched job is not rethrown here.
        job.join()

        // ArrayList.add always returns true, so callers see true or null.
        return memberProfileList.add(memberProfile)
    }
    return null
}
