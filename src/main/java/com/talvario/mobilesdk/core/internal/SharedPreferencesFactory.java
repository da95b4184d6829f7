/*
 * Dagger factory that obtains SharedPreferences for the Context its provider yields. It delegates
 * to PersistenceModule's legacy-preferences method on each get call.
 */
package com.talvario.mobilesdk.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements dagger.internal.Factory {
    private final javax.inject.Provider contextProvider;

    public SharedPreferencesFactory(javax.inject.Provider provider) {
        this.contextProvider = provider;
    }

    @Override
    public final SharedPreferences get() {
        // The Context comes fresh from the provider each time; a non-Context value makes this cast
        // throw ClassCastException.
        return providePreferences((Context) this.contextProvider.get());
    }

    public static SharedPreferencesFactory create(javax.inject.Provider provider) {
        return new SharedPreferencesFactory(provider);
    }

    /**
     * Asks PersistenceModule for the preferences on every call and checks the result with dagger.internal.Preconditions.checkNotNullFromProvides
     * before returning.
     */
    public static SharedPreferences providePreferences(Context context) {
        SharedPreferences preferences;
        preferences = PersistenceModule.Companion.provideLegacyPreferences(context);
        // Throws NullPointerException if the module returns null, so callers never receive a null
        // preferences object.
        dagger.internal.Preconditions.checkNotNullFromProvides(preferences);
        return preferences;
    }
}
