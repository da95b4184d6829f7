/*
 * Builds AlertCardViewModel instances for Dagger: the factory stores a Provider for the
 * tag-properties use case, and each get() pulls a value from it and passes it to newInstance,
 * which calls the constructor directly.
 */
package com.talvario.drivewell.features.alertCards.ui;

import com.talvario.drivewell.features.alertCards.domain.GetTagPropertiesUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AlertCardViewModel_Factory implements Factory {
    private final Provider getTagPropertiesUseCaseProvider;

    public AlertCardViewModel_Factory(Provider provider) {
        this.getTagPropertiesUseCaseProvider = provider;
    }

    public static AlertCardViewModel_Factory create(Provider provider) {
        return new AlertCardViewModel_Factory(provider);
    }

    public static AlertCardViewModel newInstance(GetTagPropertiesUseCase getTagPropertiesUseCase) {
        return new AlertCardViewModel(getTagPropertiesUseCase);
    }

    @Override
    public AlertCardViewModel get() {
        // The Provider is untyped, so this cast fails with ClassCastException if it yields
        // anything other than a GetTagPropertiesUseCase.
        return newInstance((GetTagPropertiesUseCase) this.getTagPropertiesUseCaseProvider.get());
    }
}
