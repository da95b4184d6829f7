package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Fetches the score history on the IO dispatcher, stores it in the profile, completes the member profile and logs the elapsed time.
internal suspend fun CoroutineScope.getFamilySharingScoreHistory(profile: MemberProfile, queryParams: String, useCase: FetchFamilySharingUserUseCase, memberProfile: CompletableDeferred<MemberProfile>) {
    val startTime = System.currentTimeMillis()
    // With queryParams "days=30", this gives the scoreHistory link followed by "/days=30".
    val scoreHistoryFullUrl = profile.appUsersObj.links.scoreHistory + "/$queryParams"
    async(useCase.ioDispatcher) {
        val result = useCase.getScoreHistory(scoreHistoryFullUrl)
        // A null result keeps the existing scoreHistory, but the profile is still completed.
        result?.let {
            profile.scoreHistory = it
        }
        memberProfile.complete(profile)
    }.await()


    println("executionTime getFamilySharingScoreHistory: " + (System.currentTimeMillis() - startTime))

}
