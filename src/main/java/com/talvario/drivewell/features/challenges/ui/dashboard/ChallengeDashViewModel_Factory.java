package com.talvario.drivewell.features.challenges.ui.dashboard;

import androidx.datastore.core.DataStore;

import com.talvario.drivewell.features.challenges.domain.ChallengeUseCase;

import ec.a_2;

import pb.c_2;

/**
 * Each get() resolves both providers again and returns a new ChallengeDashViewModel.
 */
public final class ChallengeDashViewModel_Factory implements c_2 {
    private final a_2 challengeUseCaseProvider;
    private final a_2 dataStoreProvider;

    public ChallengeDashViewModel_Factory(a_2 challengeUseCaseProvider, a_2 dataStoreProvider) {
        this.challengeUseCaseProvider = challengeUseCaseProvider;
        this.dataStoreProvider = dataStoreProvider;
    }

    public static ChallengeDashViewModel_Factory create(a_2 challengeUseCaseProvider, a_2 dataStoreProvider) {
        return new ChallengeDashViewModel_Factory(challengeUseCaseProvider, dataStoreProvider);
    }

    public static ChallengeDashViewModel newInstance(ChallengeUseCase challengeUseCase, DataStore dataStore) {
        return new ChallengeDashViewModel(challengeUseCase, dataStore);
    }

    @Override
    public ChallengeDashViewModel get() {
        // The use-case provider must give a ChallengeUseCase and the data-store provider a
        // DataStore; swapping them fails at these casts.
        return newInstance((ChallengeUseCase) this.challengeUseCaseProvider.get(), (DataStore) this.dataStoreProvider.get());
    }
}
