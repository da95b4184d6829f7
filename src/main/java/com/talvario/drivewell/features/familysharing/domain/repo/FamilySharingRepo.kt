package com.talvario.drivewell.features.familysharing.domain.repo

import com.talvario.drivewell.features.familysharing.data.model.Groups
import kotlinx.coroutines.flow.MutableStateFlow

/**
 *  This is a singleton instance to hold all the information from the Family Sharing
 */
object FamilySharingRepo {

    /**
     * A non-empty list means the user already belongs to a group; createGroup and joinGroup both
     * check it.
     */
    var mMemberProfile = MutableStateFlow<List<Any>>(value = ArrayList())
    val mAppUsersObj = MutableStateFlow<Any?>(null)
    /**
     * createGroup copies links from the current value, so this must be set before creating a
     * group.
     */
    val mGroupObj = MutableStateFlow<Groups?>(null)
    val mUserGroupsObj = MutableStateFlow<Any?>(null)
    val mProfileFieldsObj = MutableStateFlow<Any?>(null)
    val mFSConfig = MutableStateFlow<Any?>(null)
}
