package com.talvario.drivewell.features.challenges.di

import com.talvario.drivewell.features.challenges.data.service.ChallengesService
import com.talvario.drivewell.features.challenges.data.service.ChallengesServiceImpl

/** Provides the challenges service to the app component. */
object ChallengesModule {
    fun provideChallengeService(): ChallengesService = ChallengesServiceImpl()
}
