/*
 * Dagger factory that builds a TimeProviderImpl from a ContentResolver. create() wraps the given
 * provider, and each get() resolves it again and returns a new instance.
 */
package com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider;

import android.content.ContentResolver;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class TimeProviderImpl_Factory implements Factory {
    private final Provider contentResolverProvider;

    public TimeProviderImpl_Factory(Provider provider) {
        this.contentResolverProvider = provider;
    }

    public static TimeProviderImpl_Factory create(Provider provider) {
        return new TimeProviderImpl_Factory(provider);
    }

    public static TimeProviderImpl newInstance(ContentResolver contentResolver) {
        return new TimeProviderImpl(contentResolver);
    }

    @Override
    public TimeProviderImpl get() {
        // The cast assumes the raw provider yields a ContentResolver; anything else throws
        // ClassCastException here rather than at construction.
        return newInstance((ContentResolver) contentResolverProvider.get());
    }
}
