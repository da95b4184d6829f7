/*
 * Dagger factory that supplies the CrashDatabase by passing the Context from its provider to
 * CrashModule's provideCrashDatabase. Whether one database instance is shared depends on that
 * module, not on this class.
 */
package com.talvario.mobilesdk.crash.internal;

import android.content.Context;

import com.talvario.mobilesdk.crash.internal.database.CrashDatabase;

public final class CrashDatabaseProvider implements dagger.internal.Factory {
    private final javax.inject.Provider contextSource;

    public CrashDatabaseProvider(javax.inject.Provider contextSource) {
        this.contextSource = contextSource;
    }

    @Override
    public CrashDatabase get() {
        final Context context = (Context) contextSource.get();
        final CrashDatabase result = CrashModule.INSTANCE.provideCrashDatabase(context);
        // A null module result becomes a NullPointerException here, so a null database never
        // reaches consumers. The static path repeats the same check.
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }

    public static CrashDatabaseProvider create(javax.inject.Provider contextSource) {
        return new CrashDatabaseProvider(contextSource);
    }

    public static CrashDatabase provideCrashDatabase(Context context) {
        final CrashDatabase result = CrashModule.INSTANCE.provideCrashDatabase(context);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
