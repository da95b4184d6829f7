/*
 * Builds GetProfileUseCase instances on demand for Dagger; the repository is looked up lazily
 * through a provider rather than held directly.
 */
package com.talvario.drivewell.features.ecoscore.domain;

import com.talvario.drivewell.features.ecoscore.data.repository.EcoScoreRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetProfileUseCase_Factory implements Factory<GetProfileUseCase> {
    private final Provider<EcoScoreRepository> ecoScoreRepositoryProvider;

    public GetProfileUseCase_Factory(Provider<EcoScoreRepository> provider) {
        this.ecoScoreRepositoryProvider = provider;
    }

    public static GetProfileUseCase_Factory create(Provider<EcoScoreRepository> provider) {
        return new GetProfileUseCase_Factory(provider);
    }

    public static GetProfileUseCase newInstance(EcoScoreRepository ecoScoreRepository) {
        return new GetProfileUseCase(ecoScoreRepository);
    }

    @Override
    public GetProfileUseCase get() {
        // The repository is fetched only now, at get() time, so building this factory does not
        // require the repository to exist yet.
        return newInstance(this.ecoScoreRepositoryProvider.get());
    }
}
