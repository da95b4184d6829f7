/*
 * Holds the family sharing data as process-wide state flows that any class can read and overwrite.
 * Each flow starts empty or null until something stores loaded data in it.
 */
package com.talvario.drivewell.features.familysharing.domain.repo

import com.talvario.drivewell.features.familysharing.data.model.AppUsersObj
import com.talvario.drivewell.features.familysharing.data.model.FamilySharingConfig
import com.talvario.drivewell.features.familysharing.data.model.Groups
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.data.model.ProfileFields
import com.talvario.drivewell.features.familysharing.data.model.UserGroups
import kotlinx.coroutines.flow.MutableStateFlow

/**
 *  This is a singleton instance to hold all the information from the Family Sharing
 */
object FamilySharingRepo {

    /**
     * This is the only var here, so the whole flow can be swapped as well as its value. The
     * decision view model treats a non-empty list as the user already belonging to a group.
     */
    var mMemberProfile = MutableStateFlow<List<MemberProfile>>(value = ArrayList())
    val mAppUsersObj = MutableStateFlow<AppUsersObj?>(null)
    val mGroupObj = MutableStateFlow<Groups?>(null)
    val mUserGroupsObj = MutableStateFlow<UserGroups?>(null)
    val mProfileFieldsObj = MutableStateFlow<ProfileFields?>(null)
    val mFSConfig = MutableStateFlow<FamilySharingConfig?>(null)
}
