package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import kotlinx.coroutines.CompletableDeferred

// Fetches streaks, stores them in the profile and completes the member profile, returning whether the completion took effect.
internal suspend fun getFamilySharingStreaksAttempt(useCase: FetchFamilySharingUserUseCase, streaksUrls: String, profile: MemberProfile, memberProfile: CompletableDeferred<MemberProfile>): Boolean {
    val result = useCase.getStreaks(streaksUrls)
    // A null result leaves the previous streaks in place.
    result?.let {
        profile.streaks = it
    }
    // Returns false if memberProfile was already completed, though streaks were still written.
    return memberProfile.complete(profile)
}
