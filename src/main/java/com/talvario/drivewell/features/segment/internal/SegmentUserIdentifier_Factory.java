/*
 * Dagger factory that creates a SegmentUserIdentifier around a SegmentAnalyticsProvider. get()
 * draws the provider value and passes it to newInstance.
 */
package com.talvario.drivewell.features.segment.internal;

import com.talvario.drivewell.features.segment.SegmentAnalyticsProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SegmentUserIdentifier_Factory implements Factory {
    private final Provider segmentAnalyticsProvider;

    public SegmentUserIdentifier_Factory(Provider provider) {
        this.segmentAnalyticsProvider = provider;
    }

    public static SegmentUserIdentifier_Factory create(Provider provider) {
        return new SegmentUserIdentifier_Factory(provider);
    }

    public static SegmentUserIdentifier newInstance(SegmentAnalyticsProvider segmentAnalyticsProvider) {
        return new SegmentUserIdentifier(segmentAnalyticsProvider);
    }

    @Override
    public SegmentUserIdentifier get() {
        // The cast expects the provider to yield a SegmentAnalyticsProvider; each call builds a
        // new SegmentUserIdentifier.
        return newInstance((SegmentAnalyticsProvider) this.segmentAnalyticsProvider.get());
    }
}
