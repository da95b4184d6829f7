/*
 * Dagger factory that builds a new CrashDatabaseManagerImpl from the Context on every call,
 * whether through get or the static provideCrashHelper.
 */
package com.talvario.mobilesdk.crash.internal;

import android.content.Context;

public final class CrashHelperProvider implements dagger.internal.Factory {
    private final javax.inject.Provider contextSource;

    public CrashHelperProvider(javax.inject.Provider contextSource) {
        this.contextSource = contextSource;
    }

    @Override
    public CrashDatabaseManagerImpl get() {
        final Context context = (Context) contextSource.get();
        // No null check is needed here, because a constructor result is never null.
        return new CrashDatabaseManagerImpl(context);
    }

    public static CrashHelperProvider create(javax.inject.Provider contextSource) {
        return new CrashHelperProvider(contextSource);
    }

    public static CrashDatabaseManagerImpl provideCrashHelper(Context context) {
        return new CrashDatabaseManagerImpl(context);
    }
}
