/*
 * Creates CreateVehicleUseCase objects for Dagger, each wired to an EcoScoreRepository taken from
 * the provider held since construction.
 */
package com.talvario.drivewell.features.ecoscore.domain;

import com.talvario.drivewell.features.ecoscore.data.repository.EcoScoreRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CreateVehicleUseCase_Factory implements Factory<CreateVehicleUseCase> {
    private final Provider<EcoScoreRepository> ecoScoreRepositoryProvider;

    public CreateVehicleUseCase_Factory(Provider<EcoScoreRepository> provider) {
        this.ecoScoreRepositoryProvider = provider;
    }

    public static CreateVehicleUseCase_Factory create(Provider<EcoScoreRepository> provider) {
        return new CreateVehicleUseCase_Factory(provider);
    }

    /**
     * Static entry point so code can build the use case directly from a repository it already has,
     * without a provider.
     */
    public static CreateVehicleUseCase newInstance(EcoScoreRepository ecoScoreRepository) {
        return new CreateVehicleUseCase(ecoScoreRepository);
    }

    @Override
    public CreateVehicleUseCase get() {
        // Asks the provider on every call, so each get() yields a new use case.
        return newInstance(this.ecoScoreRepositoryProvider.get());
    }
}
