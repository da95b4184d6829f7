/*
 * Provides StartRecordingDatePassedCalculator, built solely from a CoreProfileDataStore, just as
 * the trial-days calculator factory is. get() resolves the store when it is called, then calls
 * newInstance.
 */
package com.talvario.sdk.internal.profile;

import com.talvario.sdk.CoreProfileDataStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StartRecordingDatePassedCalculator_Factory implements Factory<StartRecordingDatePassedCalculator> {

    private final Provider<CoreProfileDataStore> storeProvider;

    public StartRecordingDatePassedCalculator_Factory(Provider<CoreProfileDataStore> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override
    public StartRecordingDatePassedCalculator get() {
        // Builds a new calculator per call. It shares a store with the trial-days calculator only
        // if both store Providers return the same instance.
        return newInstance(storeProvider.get());
    }

    public static StartRecordingDatePassedCalculator_Factory create(Provider<CoreProfileDataStore> storeProvider) {
        return new StartRecordingDatePassedCalculator_Factory(storeProvider);
    }

    public static StartRecordingDatePassedCalculator newInstance(CoreProfileDataStore store) {
        return new StartRecordingDatePassedCalculator(store);
    }
}
