/*
 * Dagger factory that obtains the SDK's SharedPreferences from PersistenceModule using a Context
 * from its provider. get() resolves the Context on every call, and providePreferences does the
 * same for a Context the caller already holds. Both paths throw NullPointerException through
 * Preconditions.checkNotNull if the module returns null.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class SharedPreferencesProvider implements Factory {
    private final Provider contextProvider;

    public SharedPreferencesProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final SharedPreferences get() {
        Context context = (Context) this.contextProvider.get();
        // The preferences file and its mode are chosen inside PersistenceModule, so this class has
        // no say over them.
        SharedPreferences sharedPreferences = PersistenceModule.Companion.provideSdkPreferences(context);
        Preconditions.checkNotNull(sharedPreferences);
        return sharedPreferences;
    }

    public static SharedPreferencesProvider create(Provider contextProvider) {
        return new SharedPreferencesProvider(contextProvider);
    }

    public static SharedPreferences providePreferences(Context context) {
        SharedPreferences sharedPreferences = PersistenceModule.Companion.provideSdkPreferences(context);
        Preconditions.checkNotNull(sharedPreferences);
        return sharedPreferences;
    }
}
