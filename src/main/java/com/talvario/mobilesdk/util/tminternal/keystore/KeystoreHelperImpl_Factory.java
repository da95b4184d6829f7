/*
 * Dagger Factory that builds a KeystoreHelperImpl from three bindings: the KeystoreProvider, the
 * SecureRandom and the Base64 coder. create() keeps the three providers. Each get() resolves them
 * in constructor order and returns a new helper, so nothing is cached here.
 */
package com.talvario.mobilesdk.util.tminternal.keystore;

import com.talvario.mobilesdk.util.tminternal.util.Base64;
import dagger.internal.Factory;
import java.security.SecureRandom;
import javax.inject.Provider;

public final class KeystoreHelperImpl_Factory implements Factory<KeystoreHelperImpl> {
    private final Provider<KeystoreProvider> keystoreProvider;
    private final Provider<SecureRandom> randomProvider;
    private final Provider<Base64> base64Provider;

    public KeystoreHelperImpl_Factory(Provider<KeystoreProvider> keystoreProvider, Provider<SecureRandom> randomProvider, Provider<Base64> base64Provider) {
        this.keystoreProvider = keystoreProvider;
        this.randomProvider = randomProvider;
        this.base64Provider = base64Provider;
    }

    public static KeystoreHelperImpl_Factory create(Provider<KeystoreProvider> keystoreProvider, Provider<SecureRandom> randomProvider, Provider<Base64> base64Provider) {
        return new KeystoreHelperImpl_Factory(keystoreProvider, randomProvider, base64Provider);
    }

    /**
     * Builds the helper from values the caller already has, without going through the providers.
     */
    public static KeystoreHelperImpl newInstance(KeystoreProvider keystoreProvider, SecureRandom random, Base64 base64) {
        return new KeystoreHelperImpl(keystoreProvider, random, base64);
    }

    @Override
    public KeystoreHelperImpl get() {
        // Each provider is asked once per get(), so with unscoped bindings every helper gets its
        // own SecureRandom.
        return newInstance(keystoreProvider.get(), randomProvider.get(), base64Provider.get());
    }
}
