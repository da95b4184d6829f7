/*
 * Supplies an EcoScoreDataStoreManager to Dagger by asking EcoScoreModule.INSTANCE to build one
 * from a Context. get() pulls a fresh Context from the stored provider on each call and passes it
 * to the static method, which other code can also call directly.
 */
package com.talvario.drivewell.features.ecoscore.di;

import android.content.Context;

import com.talvario.drivewell.features.ecoscore.data.local.EcoScoreDataStoreManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class EcoScoreModule_ProvideEcoScoreDataManagerFactory implements Factory<EcoScoreDataStoreManager> {
    private final Provider<Context> contextProvider;

    public EcoScoreModule_ProvideEcoScoreDataManagerFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static EcoScoreModule_ProvideEcoScoreDataManagerFactory create(Provider<Context> provider) {
        return new EcoScoreModule_ProvideEcoScoreDataManagerFactory(provider);
    }

    public static EcoScoreDataStoreManager provideEcoScoreDataManager(Context context) {
        EcoScoreDataStoreManager manager = EcoScoreModule.INSTANCE.provideEcoScoreDataManager(context);
        // Throws NullPointerException if the module returns null, so callers never receive a null
        // manager.
        Preconditions.checkNotNull(manager);
        return manager;
    }

    @Override
    public EcoScoreDataStoreManager get() {
        return provideEcoScoreDataManager(this.contextProvider.get());
    }
}
