/*
 * A stateless dagger `Factory` for `SecureRandom`. `create` always returns the one instance held
 * by `SecureRandomProviderHolder`, and `get` delegates to `newInstance`, which asks
 * `CrashProviders` on every call. Whether each call yields a new generator depends on
 * `provideRandom`; a null makes `checkNotNullFromProvides` throw `NullPointerException`.
 */
package com.talvario.mobilesdk.crash.internal;

import java.security.SecureRandom;

public final class SecureRandomProvider implements dagger.internal.Factory {

    public static SecureRandomProvider create() {
        return SecureRandomProviderHolder.instance();
    }

    public static SecureRandom newInstance() {
        SecureRandom provideSecureRandom = CrashProviders.INSTANCE.provideRandom();
        dagger.internal.Preconditions.checkNotNullFromProvides(provideSecureRandom);
        return provideSecureRandom;
    }

    @Override
    public SecureRandom get() {
        return newInstance();
    }

    public static final class SecureRandomProviderHolder {
        private static final SecureRandomProvider INSTANCE = new SecureRandomProvider();

        private SecureRandomProviderHolder() {
        }

        public static SecureRandomProvider instance() {
            return INSTANCE;
        }
    }
}
