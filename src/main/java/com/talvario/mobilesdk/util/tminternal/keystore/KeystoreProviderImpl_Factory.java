/*
 * Dagger Factory for KeystoreProviderImpl. It needs no dependencies, so one shared instance serves
 * every create(), and each get() constructs a new provider.
 */
package com.talvario.mobilesdk.util.tminternal.keystore;

import dagger.internal.Factory;

public final class KeystoreProviderImpl_Factory implements Factory<KeystoreProviderImpl> {
    private static final KeystoreProviderImpl_Factory INSTANCE = new KeystoreProviderImpl_Factory();

    public static KeystoreProviderImpl_Factory create() {
        return INSTANCE;
    }

    public static KeystoreProviderImpl newInstance() {
        return new KeystoreProviderImpl();
    }

    @Override
    public KeystoreProviderImpl get() {
        return newInstance();
    }
}
