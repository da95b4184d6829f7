/*
 * Turns an injected Context into a ContentResolver through
 * AndroidContextHelper.INSTANCE.resolveContentResolver. The Context provider is asked again on
 * every get().
 */
package com.talvario.mobilesdk.core.internal;

import android.content.ContentResolver;
import android.content.Context;

public final class ContentResolverProvider implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;

    public ContentResolverProvider(javax.inject.Provider cp) {
        contextProvider = cp;
    }

    @Override
    public final ContentResolver get() {
        Context context = (Context) contextProvider.get();
        ContentResolver resolver = AndroidContextHelper.INSTANCE.resolveContentResolver(context);
        // If the helper returns null, this throws NullPointerException rather than handing null to
        // consumers.
        dagger.internal.Preconditions.checkNotNullFromProvides(resolver);
        return resolver;
    }

    public static ContentResolverProvider create(javax.inject.Provider cp) {
        return new ContentResolverProvider(cp);
    }

    /**
     * Static path for callers that already hold a Context. It mirrors get(), including the null
     * check.
     */
    public static ContentResolver provideContentResolver(Context context) {
        ContentResolver resolver = AndroidContextHelper.INSTANCE.resolveContentResolver(context);
        dagger.internal.Preconditions.checkNotNullFromProvides(resolver);
        return resolver;
    }
}
