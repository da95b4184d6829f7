/*
 * Dagger factory for the SegmentAnalyticsProvider binding. get() takes a
 * SegmentAnalyticsProviderImpl from the injected provider and hands it to
 * SegmentModule.INSTANCE.provideSegmentManager. The static method lets callers obtain the binding
 * without a factory instance.
 */
package com.talvario.drivewell.features.segment.di;

import com.talvario.drivewell.features.segment.SegmentAnalyticsProvider;
import com.talvario.drivewell.features.segment.internal.SegmentAnalyticsProviderImpl;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SegmentModule_ProvideSegmentManagerFactory implements Factory {
    private final Provider implProvider;

    public SegmentModule_ProvideSegmentManagerFactory(Provider provider) {
        this.implProvider = provider;
    }

    public static SegmentModule_ProvideSegmentManagerFactory create(Provider provider) {
        return new SegmentModule_ProvideSegmentManagerFactory(provider);
    }

    public static SegmentAnalyticsProvider provideSegmentManager(SegmentAnalyticsProviderImpl segmentAnalyticsProviderImpl) {
        SegmentAnalyticsProvider provideSegmentManager = SegmentModule.INSTANCE.provideSegmentManager(segmentAnalyticsProviderImpl);
        // Preconditions.checkNotNull throws NullPointerException if the module returns null, so
        // this binding never yields null.
        Preconditions.checkNotNull(provideSegmentManager);
        return provideSegmentManager;
    }

    @Override
    public SegmentAnalyticsProvider get() {
        // The cast assumes implProvider supplies a SegmentAnalyticsProviderImpl; any other type
        // fails here with ClassCastException.
        return provideSegmentManager((SegmentAnalyticsProviderImpl) this.implProvider.get());
    }
}
