/*
 * Produces GetVehicleEcoScoreUseCase objects for Dagger from a provider of EcoScoreRepository kept
 * in a final field.
 */
package com.talvario.drivewell.features.ecoscore.domain;

import com.talvario.drivewell.features.ecoscore.data.repository.EcoScoreRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetVehicleEcoScoreUseCase_Factory implements Factory<GetVehicleEcoScoreUseCase> {
    /**
     * Set once in the constructor; its get() is called each time this factory's get() runs.
     */
    private final Provider<EcoScoreRepository> ecoScoreRepositoryProvider;

    public GetVehicleEcoScoreUseCase_Factory(Provider<EcoScoreRepository> provider) {
        this.ecoScoreRepositoryProvider = provider;
    }

    public static GetVehicleEcoScoreUseCase_Factory create(Provider<EcoScoreRepository> provider) {
        return new GetVehicleEcoScoreUseCase_Factory(provider);
    }

    public static GetVehicleEcoScoreUseCase newInstance(EcoScoreRepository ecoScoreRepository) {
        return new GetVehicleEcoScoreUseCase(ecoScoreRepository);
    }

    @Override
    public GetVehicleEcoScoreUseCase get() {
        // Returns a new use case per call; whether the repository is shared is left to the
        // provider.
        return newInstance(this.ecoScoreRepositoryProvider.get());
    }
}
