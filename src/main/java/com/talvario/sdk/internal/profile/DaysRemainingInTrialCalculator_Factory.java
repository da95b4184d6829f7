/*
 * Provides DaysRemainingInTrialCalculator, whose only dependency is the CoreProfileDataStore.
 * get() resolves the store from its Provider at request time, and newInstance constructs the
 * calculator.
 */
package com.talvario.sdk.internal.profile;

import com.talvario.sdk.CoreProfileDataStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DaysRemainingInTrialCalculator_Factory implements Factory<DaysRemainingInTrialCalculator> {

    private final Provider<CoreProfileDataStore> storeProvider;

    public DaysRemainingInTrialCalculator_Factory(Provider<CoreProfileDataStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public DaysRemainingInTrialCalculator get() {
        // Builds a new calculator on every call. The store it receives is shared with other
        // objects only if the store Provider's binding makes it so.
        return newInstance(storeProvider.get());
    }

    public static DaysRemainingInTrialCalculator_Factory create(Provider<CoreProfileDataStore> storeProvider) {
        return new DaysRemainingInTrialCalculator_Factory(storeProvider);
    }

    public static DaysRemainingInTrialCalculator newInstance(CoreProfileDataStore store) {
        return new DaysRemainingInTrialCalculator(store);
    }
}
