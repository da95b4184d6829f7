/*
 * Dagger factory for the UserIdentifier binding. get() takes a SegmentUserIdentifier from the
 * injected provider and passes it to SegmentModule.INSTANCE.provideSegmentUserIdentifier. The
 * result is returned as the UserIdentifier.
 */
package com.talvario.drivewell.features.segment.di;

import com.talvario.drivewell.common.data.service.UserIdentifier;
import com.talvario.drivewell.features.segment.internal.SegmentUserIdentifier;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SegmentModule_ProvideSegmentUserIdentifierFactory implements Factory {
    private final Provider implProvider;

    public SegmentModule_ProvideSegmentUserIdentifierFactory(Provider provider) {
        this.implProvider = provider;
    }

    public static SegmentModule_ProvideSegmentUserIdentifierFactory create(Provider provider) {
        return new SegmentModule_ProvideSegmentUserIdentifierFactory(provider);
    }

    public static UserIdentifier provideSegmentUserIdentifier(SegmentUserIdentifier segmentUserIdentifier) {
        UserIdentifier provideSegmentUserIdentifier = SegmentModule.INSTANCE.provideSegmentUserIdentifier(segmentUserIdentifier);
        // A null module result throws NullPointerException here instead of being injected.
        Preconditions.checkNotNull(provideSegmentUserIdentifier);
        return provideSegmentUserIdentifier;
    }

    @Override
    public UserIdentifier get() {
        // The cast requires implProvider to supply a SegmentUserIdentifier, otherwise
        // ClassCastException.
        return provideSegmentUserIdentifier((SegmentUserIdentifier) this.implProvider.get());
    }
}
