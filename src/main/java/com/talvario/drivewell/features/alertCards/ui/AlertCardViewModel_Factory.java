package com.talvario.drivewell.features.alertCards.ui;

import com.talvario.drivewell.features.alertCards.domain.GetTagPropertiesUseCase;

import ec.a_2;

import pb.c_2;

/**
 * Builds a fresh AlertCardViewModel on every get(); nothing is cached here.
 */
public final class AlertCardViewModel_Factory implements c_2 {
    private final a_2 getTagPropertiesUseCaseProvider;

    public AlertCardViewModel_Factory(a_2 provider) {
        this.getTagPropertiesUseCaseProvider = provider;
    }

    public static AlertCardViewModel_Factory create(a_2 provider) {
        return new AlertCardViewModel_Factory(provider);
    }

    public static AlertCardViewModel newInstance(GetTagPropertiesUseCase getTagPropertiesUseCase) {
        return new AlertCardViewModel(getTagPropertiesUseCase);
    }

    @Override
    public AlertCardViewModel get() {
        // The provider must yield a GetTagPropertiesUseCase, or this cast throws
        // ClassCastException.
        return newInstance((GetTagPropertiesUseCase) this.getTagPropertiesUseCaseProvider.get());
    }
}
