package com.talvario.mobilesdk.core.internal;

import android.content.Context;

/**
 * Each call builds a new ContextDatabaseManager. The provider must yield a Context, or the cast
 * throws.
 */
public final class ContextDatabaseManagerFactory implements pb.c_2 {
    private final ec.a_2 contextProvider;

    public ContextDatabaseManagerFactory(ec.a_2 provider) {
        this.contextProvider = provider;
    }

    @Override
    public final ContextDatabaseManager get() {
        return provideContextDatabaseManager((Context) this.contextProvider.get());
    }

    public static ContextDatabaseManagerFactory create(ec.a_2 provider) {
        return new ContextDatabaseManagerFactory(provider);
    }

    public static ContextDatabaseManager provideContextDatabaseManager(Context context) {
        return new ContextDatabaseManager(context);
    }
}
