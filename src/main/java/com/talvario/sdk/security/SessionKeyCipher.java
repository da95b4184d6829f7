package com.talvario.sdk.security;

import android.content.Context;

import com.talvario.mobilesdk.util.tminternal.di.module.KeystoreModule_Companion_ProvideSecureRandom$sdk_cmt_util_releaseFactory;
import com.talvario.mobilesdk.util.tminternal.di.module.UtilModule_ProvideBase64Factory;
import com.talvario.mobilesdk.util.tminternal.keystore.KeystoreHelper;
import com.talvario.mobilesdk.util.tminternal.keystore.KeystoreHelperImpl_Factory;
import com.talvario.mobilesdk.util.tminternal.keystore.KeystoreProviderImpl_Factory;

/**
 * Encrypts tag session keys for storage with the SDK's key store helper, built as
 * CoreComponentFactoryHolder builds it (the AES-GCM key of the Android key store, a random IV per
 * call, Base64 text). Where the key store is not available, encrypt and decrypt throw, and TagDb
 * keeps the plain key.
 */
public class SessionKeyCipher {

    private static SessionKeyCipher instance;

    private final KeystoreHelper keystoreHelper;

    public static synchronized SessionKeyCipher getInstance(Context context) {
        if (instance == null) {
            instance = new SessionKeyCipher();
        }
        return instance;
    }

    private SessionKeyCipher() {
        keystoreHelper = KeystoreHelperImpl_Factory.newInstance(KeystoreProviderImpl_Factory.newInstance(),
                KeystoreModule_Companion_ProvideSecureRandom$sdk_cmt_util_releaseFactory.provideSecureRandom$sdk_cmt_util_release(),
                UtilModule_ProvideBase64Factory.provideBase64());
    }

    public String encrypt(String plain) throws Exception {
        return keystoreHelper.encrypt(plain);
    }

    public String decrypt(String stored) throws Exception {
        return keystoreHelper.decrypt(stored);
    }
}
