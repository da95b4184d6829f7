/*
 * Wraps an injected ContentResolver in a new SecureSettingsReader on each get(). provideResolver
 * does the same for a resolver already in hand.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.ContentResolver;

public final class ResolverProvider implements dagger.internal.Factory {
    private final javax.inject.Provider contentResolverProvider;

    public ResolverProvider(javax.inject.Provider cr) {
        contentResolverProvider = cr;
    }

    @Override
    public final SecureSettingsReader get() {
        // The provider must yield a ContentResolver, or this cast throws ClassCastException.
        ContentResolver cr = (ContentResolver) contentResolverProvider.get();
        return new SecureSettingsReader(cr);
    }

    public static ResolverProvider create(javax.inject.Provider cr) {
        return new ResolverProvider(cr);
    }

    public static SecureSettingsReader provideResolver(ContentResolver cr) {
        return new SecureSettingsReader(cr);
    }
}
