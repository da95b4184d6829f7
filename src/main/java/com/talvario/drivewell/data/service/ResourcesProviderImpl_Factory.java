/*
 * A Dagger factory that builds a ResourcesProviderImpl from a single MarketingMaterialsManager and
 * resolves the provider only when get() is called.
 */
package com.talvario.drivewell.data.service;

import com.talvario.drivewell.app.MarketingMaterialsManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ResourcesProviderImpl_Factory implements Factory {
    private final Provider marketingMaterialsManagerProvider;

    public ResourcesProviderImpl_Factory(Provider marketingMaterialsManagerProvider) {
        this.marketingMaterialsManagerProvider = marketingMaterialsManagerProvider;
    }

    public static ResourcesProviderImpl_Factory create(Provider marketingMaterialsManagerProvider) {
        return new ResourcesProviderImpl_Factory(marketingMaterialsManagerProvider);
    }

    public static ResourcesProviderImpl newInstance(MarketingMaterialsManager marketingMaterialsManager) {
        return new ResourcesProviderImpl(marketingMaterialsManager);
    }

    @Override
    public ResourcesProviderImpl get() {
        // Every call makes a new ResourcesProviderImpl because the factory keeps no instance. The
        // cast throws ClassCastException if the raw provider yields some other type.
        return newInstance((MarketingMaterialsManager) this.marketingMaterialsManagerProvider.get());
    }
}
