/*
 * Builds ChallengeDashViewModel instances for Dagger from two Providers, one for the challenge use
 * case and one for a DataStore. Each get() reads both providers and hands the values to
 * newInstance, which calls the constructor. Whether the use case is shared or fresh depends on how
 * its provider is scoped.
 */
package com.talvario.drivewell.features.challenges.ui.dashboard;

import androidx.datastore.core.DataStore;

import com.talvario.drivewell.features.challenges.domain.ChallengeUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ChallengeDashViewModel_Factory implements Factory {
    private final Provider challengeUseCaseProvider;
    private final Provider dataStoreProvider;

    public ChallengeDashViewModel_Factory(Provider challengeUseCaseProvider, Provider dataStoreProvider) {
        this.challengeUseCaseProvider = challengeUseCaseProvider;
        this.dataStoreProvider = dataStoreProvider;
    }

    public static ChallengeDashViewModel_Factory create(Provider challengeUseCaseProvider, Provider dataStoreProvider) {
        return new ChallengeDashViewModel_Factory(challengeUseCaseProvider, dataStoreProvider);
    }

    public static ChallengeDashViewModel newInstance(ChallengeUseCase challengeUseCase, DataStore dataStore) {
        return new ChallengeDashViewModel(challengeUseCase, dataStore);
    }

    @Override
    public ChallengeDashViewModel get() {
        // Both providers are untyped, so a provider that yields the wrong type fails here with
        // ClassCastException.
        return newInstance((ChallengeUseCase) this.challengeUseCaseProvider.get(), (DataStore) this.dataStoreProvider.get());
    }
}
