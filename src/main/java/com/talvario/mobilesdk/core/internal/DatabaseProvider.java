/*
 * Dagger factory that obtains the CoreDatabase from CoreDatabaseModule using a Context taken from
 * its provider. get() resolves the Context on every call, and provideDatabase does the same for a
 * Context the caller already holds. Both throw NullPointerException through
 * Preconditions.checkNotNull if the module yields null.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;

import com.talvario.mobilesdk.core.internal.database.CoreDatabase;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class DatabaseProvider implements Factory {
    private final Provider contextProvider;

    public DatabaseProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final CoreDatabase get() {
        Context context = (Context) this.contextProvider.get();
        // CoreDatabaseModule decides whether the same database instance comes back on each call,
        // since this class keeps no reference to it.
        CoreDatabase coreDatabase = CoreDatabaseModule.INSTANCE.provideCoreDatabase(context);
        Preconditions.checkNotNull(coreDatabase);
        return coreDatabase;
    }

    public static DatabaseProvider create(Provider contextProvider) {
        return new DatabaseProvider(contextProvider);
    }

    public static CoreDatabase provideDatabase(Context context) {
        CoreDatabase coreDatabase = CoreDatabaseModule.INSTANCE.provideCoreDatabase(context);
        Preconditions.checkNotNull(coreDatabase);
        return coreDatabase;
    }
}
