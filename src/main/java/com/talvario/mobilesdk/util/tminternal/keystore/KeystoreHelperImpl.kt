/*
 * Encrypts and decrypts bytes or UTF-8 strings with AES-GCM under a key read from the keystore
 * supplied by KeystoreProvider. Encryption draws a fresh random IV and returns one buffer holding
 * the IV length, the IV, and then the ciphertext with its tag; decryption splits that buffer back
 * apart. The string forms only add Base64 (NO_WRAP) and UTF-8 conversion around the byte forms.
 * Both byte methods run under one shared lock.
 */
package com.talvario.mobilesdk.util.tminternal.keystore

import com.talvario.mobilesdk.util.tminternal.util.Base64
import java.nio.ByteBuffer
import java.security.Key
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

/**
 * A helper to encrypt and decrypt data using keystore.
 *
 */
class KeystoreHelperImpl(
    keystoreProvider: KeystoreProvider,
    private val random: SecureRandom,
    private val base64: Base64
) : KeystoreHelper {
    /**
     * The keystore is fetched from the provider on the first encrypt or decrypt, not at
     * construction.
     */
    private val keystore by lazy(keystoreProvider::get)
    private val lock = Any()

    private fun secretKey(): Key = keystore.getKey(
        "CMT_USER_SECRET_KEY_ALIAS",
        null
    )

    override fun decrypt(encrypted: String): String =
        decrypt(base64.decodeFromString(encrypted, android.util.Base64.NO_WRAP))
            .toString(Charsets.UTF_8)

    override fun encrypt(unencrypted: String): String =
        encrypt(unencrypted.toByteArray(Charsets.UTF_8))
            .run { base64.encodeToString(this, android.util.Base64.NO_WRAP) }

    override fun decrypt(encrypted: ByteArray): ByteArray = synchronized(lock) {
        //It's one a byte assume range fits
        val encodedBytes = encrypted.clone()
        val buffer = ByteBuffer.wrap(encodedBytes)
        // The first byte gives the IV length, so this reads 12 for data written by encrypt.
        // Everything after the IV, tag included, goes to doFinal, which throws if the tag does not
        // verify.
        val ivLength = buffer.get()
        val ivBytes = ByteArray(ivLength.toInt())
        buffer.get(ivBytes)
        val messageBytes = ByteArray(buffer.remaining())
        buffer.get(messageBytes)
        Cipher.getInstance(ENCRYPTION_ALGORITHM).let { cipher ->
            cipher.init(
                Cipher.DECRYPT_MODE, secretKey(),
                GCMParameterSpec(ENCRYPTION_TAG_LENGTH, ivBytes)
            )
            cipher.doFinal(messageBytes)
        }
    }

    override fun encrypt(unencrypted: ByteArray): ByteArray = synchronized(lock) {
        val ivBytes = ByteArray(IV_BYTE_LENGTH).apply(random::nextBytes)
        Cipher.getInstance(ENCRYPTION_ALGORITHM).run {
            init(
                Cipher.ENCRYPT_MODE,
                secretKey(),
                GCMParameterSpec(
                    ENCRYPTION_TAG_LENGTH,
                    ivBytes
                )
            )
            doFinal(unencrypted)
        }.let { encryptedBytes ->
            // 1 byte for iv length, `ivLength` bytes for iv, and the rest for encrypted data
            // Encoded secret will contain an IV and the encrypted data
            ByteBuffer.allocate(
                1 + IV_BYTE_LENGTH +
                        encryptedBytes.size
            ).run {
                // Example: a 5-byte input gives 5 ciphertext bytes plus a 16-byte tag, so the
                // buffer is 1 + 12 + 21 = 34 bytes.
                put(IV_BYTE_LENGTH.toByte())
                put(ivBytes)
                put(encryptedBytes)
                array()
            }
        }
    }

    private companion object {
        const val ENCRYPTION_ALGORITHM = "AES/GCM/NoPadding"
        const val IV_BYTE_LENGTH = 12
        const val ENCRYPTION_TAG_LENGTH = 128
    }
}
