/*
 * Opens the Android keystore on the first call to get. When the fixed alias is missing, it
 * generates an AES key for GCM with no padding under that alias, so later calls and launches reuse
 * the same key.
 */
package com.talvario.mobilesdk.util.tminternal.keystore

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.KeyGenerator

/**
 * Provider of the initialized keystore.
 *
 */
class KeystoreProviderImpl : KeystoreProvider {
    private val instance: KeyStore by lazy(::createKeystore)

    private fun createKeystore(): KeyStore {
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)

        // Passing null loads the Android keystore without a stream, which must happen before any
        // alias lookup.
        keyStore.load(null)

        if (!keyStore.containsAlias("CMT_USER_SECRET_KEY_ALIAS")) {
            setupAesAlias()
        }

        return keyStore
    }

    private fun setupAesAlias() {
        // Randomized encryption is turned off so callers may supply their own IV, as the helper's
        // encrypt does.
        KeyGenerator.getInstance("AES", ANDROID_KEYSTORE).apply {
            init(
                KeyGenParameterSpec.Builder(
                    "CMT_USER_SECRET_KEY_ALIAS",
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false)
                    .build()
            )
            generateKey()
        }
    }

    override fun get(): KeyStore = instance

    private companion object {
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
    }
}
