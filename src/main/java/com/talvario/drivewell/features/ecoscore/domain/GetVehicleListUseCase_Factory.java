/*
 * Gives Dagger a way to make GetVehicleListUseCase objects, each taking the EcoScoreRepository
 * supplied by the stored provider.
 */
package com.talvario.drivewell.features.ecoscore.domain;

import com.talvario.drivewell.features.ecoscore.data.repository.EcoScoreRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetVehicleListUseCase_Factory implements Factory<GetVehicleListUseCase> {
    private final Provider<EcoScoreRepository> ecoScoreRepositoryProvider;

    public GetVehicleListUseCase_Factory(Provider<EcoScoreRepository> provider) {
        this.ecoScoreRepositoryProvider = provider;
    }

    public static GetVehicleListUseCase_Factory create(Provider<EcoScoreRepository> provider) {
        return new GetVehicleListUseCase_Factory(provider);
    }

    /**
     * Plain constructor call, exposed statically so the use case can also be built from a
     * repository directly.
     */
    public static GetVehicleListUseCase newInstance(EcoScoreRepository ecoScoreRepository) {
        return new GetVehicleListUseCase(ecoScoreRepository);
    }

    @Override
    public GetVehicleListUseCase get() {
        // Delegates to newInstance, so both paths build the use case the same way.
        return newInstance(this.ecoScoreRepositoryProvider.get());
    }
}
