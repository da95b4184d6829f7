/*
 * Hands Dagger new EcoScoreDataStoreUseCase objects, each built around the EcoScoreRepository that
 * the stored provider returns at that moment.
 */
package com.talvario.drivewell.features.ecoscore.domain;

import com.talvario.drivewell.features.ecoscore.data.repository.EcoScoreRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EcoScoreDataStoreUseCase_Factory implements Factory<EcoScoreDataStoreUseCase> {
    private final Provider<EcoScoreRepository> ecoScoreRepositoryProvider;

    public EcoScoreDataStoreUseCase_Factory(Provider<EcoScoreRepository> provider) {
        this.ecoScoreRepositoryProvider = provider;
    }

    /**
     * create and the public constructor do the same thing; create only gives callers a static way
     * to wrap a provider.
     */
    public static EcoScoreDataStoreUseCase_Factory create(Provider<EcoScoreRepository> provider) {
        return new EcoScoreDataStoreUseCase_Factory(provider);
    }

    public static EcoScoreDataStoreUseCase newInstance(EcoScoreRepository ecoScoreRepository) {
        return new EcoScoreDataStoreUseCase(ecoScoreRepository);
    }

    @Override
    public EcoScoreDataStoreUseCase get() {
        // No caching here: a second get() call builds a second use case.
        return newInstance(this.ecoScoreRepositoryProvider.get());
    }
}
