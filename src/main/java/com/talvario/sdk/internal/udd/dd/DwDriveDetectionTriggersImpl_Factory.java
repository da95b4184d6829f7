/*
 * Builds DwDriveDetectionTriggersImpl objects for Dagger from an Android Context and a
 * com.talvario.sdk.types Configuration, read from two providers on every get call and passed to
 * newInstance; nothing is cached, so each call makes a new object.
 */
package com.talvario.sdk.internal.udd.dd;

import android.content.Context;

import com.talvario.sdk.types.Configuration;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DwDriveDetectionTriggersImpl_Factory implements Factory {
    private final Provider contextProvider;
    private final Provider configurationProvider;

    /**
     * The first provider must yield a Context and the second a Configuration; swapping them only
     * fails at the casts in get.
     */
    public DwDriveDetectionTriggersImpl_Factory(Provider provider, Provider provider2) {
        this.contextProvider = provider;
        this.configurationProvider = provider2;
    }

    @Override
    public DwDriveDetectionTriggersImpl get() {
        return newInstance((Context) this.contextProvider.get(), (Configuration) this.configurationProvider.get());
    }

    public static DwDriveDetectionTriggersImpl_Factory create(Provider provider, Provider provider2) {
        return new DwDriveDetectionTriggersImpl_Factory(provider, provider2);
    }

    public static DwDriveDetectionTriggersImpl newInstance(Context context, Configuration configuration) {
        return new DwDriveDetectionTriggersImpl(context, configuration);
    }
}
