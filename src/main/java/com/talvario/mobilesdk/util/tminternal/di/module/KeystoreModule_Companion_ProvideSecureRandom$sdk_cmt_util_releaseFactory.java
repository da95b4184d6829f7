/*
 * Dagger Factory for the SecureRandom binding of KeystoreModule's companion. The factory holds no
 * state, so one shared instance serves every create(). Each get() calls the companion's provider
 * again, which builds a new SecureRandom per request.
 */
package com.talvario.mobilesdk.util.tminternal.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.security.SecureRandom;

public final class KeystoreModule_Companion_ProvideSecureRandom$sdk_cmt_util_releaseFactory implements Factory<SecureRandom> {
    private static final KeystoreModule_Companion_ProvideSecureRandom$sdk_cmt_util_releaseFactory INSTANCE = new KeystoreModule_Companion_ProvideSecureRandom$sdk_cmt_util_releaseFactory();

    public static KeystoreModule_Companion_ProvideSecureRandom$sdk_cmt_util_releaseFactory create() {
        return INSTANCE;
    }

    public static SecureRandom provideSecureRandom$sdk_cmt_util_release() {
        // A null from the provider becomes a NullPointerException here instead of reaching the
        // injected class.
        return Preconditions.checkNotNullFromProvides(KeystoreModule.Companion.provideSecureRandom());
    }

    @Override
    public SecureRandom get() {
        return provideSecureRandom$sdk_cmt_util_release();
    }
}
