package com.talvario.mobilesdk.crash.internal;

import android.content.Context;

/**
 * Builds a new CrashDatabaseManagerImpl on every get; nothing is cached here.
 */
public final class CrashHelperProvider implements pb.c_2 {
    private final ec.a_2 contextSource;

    public CrashHelperProvider(ec.a_2 contextSource) {
        this.contextSource = contextSource;
    }

    @Override
    public CrashDatabaseManagerImpl get() {
        final Context context = (Context) contextSource.get();
        return new CrashDatabaseManagerImpl(context);
    }

    public static CrashHelperProvider create(ec.a_2 contextSource) {
        return new CrashHelperProvider(contextSource);
    }

    public static CrashDatabaseManagerImpl provideCrashHelper(Context context) {
        return new CrashDatabaseManagerImpl(context);
    }
}
