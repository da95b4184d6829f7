/*
 * Dagger factory whose one shared instance lives in the lazily loaded InstanceHolder. Each get or
 * newInstance call builds a fresh AuthUserProfileHolder, and the factory itself holds no state.
 */
package com.talvario.mobilesdk.core.internal;

public final class AuthUserProfileHolderFactory implements dagger.internal.Factory {

    public static AuthUserProfileHolderFactory create() {
        return InstanceHolder.getInstance();
    }

    public static AuthUserProfileHolder newInstance() {
        return new AuthUserProfileHolder();
    }

    public final AuthUserProfileHolder createHolder() {
        return newInstance();
    }

    @Override
    public final Object get() {
        return createHolder();
    }

    public static final class InstanceHolder {
        /**
         * Created on first access to InstanceHolder, under Java's class-initialization rules.
         */
        private static final AuthUserProfileHolderFactory INSTANCE = new AuthUserProfileHolderFactory();

        private InstanceHolder() {
        }

        public static AuthUserProfileHolderFactory getInstance() {
            return INSTANCE;
        }
    }
}
