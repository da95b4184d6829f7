/*
 * Supplies GetUserDrivingScoreUseCase objects to Dagger: get() pulls an EcoScoreRepository from
 * the provider and passes it to newInstance, which calls the use case constructor.
 */
package com.talvario.drivewell.features.ecoscore.domain;

import com.talvario.drivewell.features.ecoscore.data.repository.EcoScoreRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetUserDrivingScoreUseCase_Factory implements Factory<GetUserDrivingScoreUseCase> {
    private final Provider<EcoScoreRepository> ecoScoreRepositoryProvider;

    public GetUserDrivingScoreUseCase_Factory(Provider<EcoScoreRepository> provider) {
        this.ecoScoreRepositoryProvider = provider;
    }

    public static GetUserDrivingScoreUseCase_Factory create(Provider<EcoScoreRepository> provider) {
        return new GetUserDrivingScoreUseCase_Factory(provider);
    }

    /**
     * Usable without a provider when a repository is already at hand; it performs no null check on
     * its argument.
     */
    public static GetUserDrivingScoreUseCase newInstance(EcoScoreRepository ecoScoreRepository) {
        return new GetUserDrivingScoreUseCase(ecoScoreRepository);
    }

    @Override
    public GetUserDrivingScoreUseCase get() {
        // One provider call and one new object per get().
        return newInstance(this.ecoScoreRepositoryProvider.get());
    }
}
