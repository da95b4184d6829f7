/*
 * Dagger factory that, on each get call, asks CoreDatabaseModule for the unencrypted core database
 * using the Context from its provider.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;

import com.talvario.mobilesdk.core.internal.database.UnencryptedCoreDatabase;

public final class UnencryptedDatabaseFactory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;

    public UnencryptedDatabaseFactory(javax.inject.Provider provider) {
        this.contextProvider = provider;
    }

    @Override
    public final UnencryptedCoreDatabase get() {
        // The provider must yield a Context, or the cast throws ClassCastException.
        return provideUnencryptedDatabase((Context) this.contextProvider.get());
    }

    public static UnencryptedDatabaseFactory create(javax.inject.Provider provider) {
        return new UnencryptedDatabaseFactory(provider);
    }

    public static UnencryptedCoreDatabase provideUnencryptedDatabase(Context context) {
        UnencryptedCoreDatabase uDatabase = CoreDatabaseModule.INSTANCE.provideUnencryptedDatabase(context);
        // checkNotNullFromProvides throws NullPointerException when the module returns null, so
        // get never hands out a null database.
        dagger.internal.Preconditions.checkNotNullFromProvides(uDatabase);
        return uDatabase;
    }
}
