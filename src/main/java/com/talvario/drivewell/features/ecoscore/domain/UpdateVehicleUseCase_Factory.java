/*
 * Creates UpdateVehicleUseCase objects for Dagger by pairing the use case constructor with an
 * EcoScoreRepository provider.
 */
package com.talvario.drivewell.features.ecoscore.domain;

import com.talvario.drivewell.features.ecoscore.data.repository.EcoScoreRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UpdateVehicleUseCase_Factory implements Factory<UpdateVehicleUseCase> {
    private final Provider<EcoScoreRepository> ecoScoreRepositoryProvider;

    public UpdateVehicleUseCase_Factory(Provider<EcoScoreRepository> provider) {
        this.ecoScoreRepositoryProvider = provider;
    }

    /**
     * Equivalent to calling the constructor; the provider is stored without being called.
     */
    public static UpdateVehicleUseCase_Factory create(Provider<EcoScoreRepository> provider) {
        return new UpdateVehicleUseCase_Factory(provider);
    }

    public static UpdateVehicleUseCase newInstance(EcoScoreRepository ecoScoreRepository) {
        return new UpdateVehicleUseCase(ecoScoreRepository);
    }

    @Override
    public UpdateVehicleUseCase get() {
        // The provider is called here, not earlier, and a new use case is returned every time.
        return newInstance(this.ecoScoreRepositoryProvider.get());
    }
}
