package com.talvario.drivewell.features.familysharing.data.model

import com.talvario.drivewell.features.trends.data.model.ScoreHistoryResponse

/**
 * One family member as the family-sharing screens show it: the member's app user, profile fields
 * and group membership, with the current score, drives, score history, streaks and last location
 * filled in as each is fetched.
 */
data class MemberProfile(
    var appUsersObj: AppUsersObj = AppUsersObj(),
    var profileFields: ProfileFields = ProfileFields(),
    var userGroups: UserGroups.UserGroup = UserGroups.UserGroup(),
    var score: Score = Score(),
    var driveLinks: DriveLinks = DriveLinks(),
    var driveObj: List<DriveObj>? = null,
    var scoreHistory: ScoreHistoryResponse? = null,
    var streaks: FSStreaks? = null,
    var lastLocation: LastLocation = LastLocation(),
)
