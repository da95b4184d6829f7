/*
 * Dagger factory that builds a new ContextDatabaseManager on each get call from the Context its
 * provider yields.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;

public final class ContextDatabaseManagerFactory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;

    public ContextDatabaseManagerFactory(javax.inject.Provider provider) {
        this.contextProvider = provider;
    }

    @Override
    public final ContextDatabaseManager get() {
        // The provider must yield an android Context; anything else makes this cast throw
        // ClassCastException.
        return provideContextDatabaseManager((Context) this.contextProvider.get());
    }

    public static ContextDatabaseManagerFactory create(javax.inject.Provider provider) {
        return new ContextDatabaseManagerFactory(provider);
    }

    public static ContextDatabaseManager provideContextDatabaseManager(Context context) {
        return new ContextDatabaseManager(context);
    }
}
