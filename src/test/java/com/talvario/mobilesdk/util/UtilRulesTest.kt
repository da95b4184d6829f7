/*
 * Tests for several utility rules. A keystore helper runs over an in-memory PKCS12 store, and CBC
 * decryption runs through the crypto module. A serializer keeps a JSON field as raw text. The
 * retry and repeat helpers are checked to show that their limit counts extra attempts after the
 * first.
 */
package com.talvario.mobilesdk.util

import com.talvario.mobilesdk.util.tminternal.di.module.`KeystoreModule_Companion_ProvideSecureRandom$sdk_cmt_util_releaseFactory`
import com.talvario.mobilesdk.util.tminternal.di.module.UtilModule
import com.talvario.mobilesdk.util.tminternal.di.module.UtilModule_ProvideBase64Factory
import com.talvario.mobilesdk.util.tminternal.keystore.KeystoreHelperImpl_Factory
import com.talvario.mobilesdk.util.tminternal.keystore.KeystoreProvider
import com.talvario.mobilesdk.util.tminternal.serializer.RawJsonStringSerializer
import com.talvario.mobilesdk.util.tminternal.util.exponentialBackoff
import com.talvario.mobilesdk.util.tminternal.util.repeatWhen
import com.talvario.mobilesdk.util.tminternal.util.retry
import com.talvario.mobilesdk.util.tminternal.util.retryWith
import java.security.KeyStore
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Provider
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilRulesTest {

    /**
     * raw holds JSON text on the Kotlin side but is written as a nested JSON value, not as a
     * quoted string.
     */
    @Serializable
    data class Payload(val id: Int, @Serializable(with = RawJsonStringSerializer::class) val raw: String)

    /** The device keystore is not on the JVM: an in-memory one holds the key under the same alias. */
    private val keystoreProvider = Provider<KeystoreProvider> {
        /**
         * load(null) creates an empty store; each get() of this Provider builds a new store
         * holding a newly generated AES key.
         */
        val keyStore = KeyStore.getInstance("PKCS12").apply { load(null) }
        keyStore.setEntry(
            "CMT_USER_SECRET_KEY_ALIAS",
            KeyStore.SecretKeyEntry(KeyGenerator.getInstance("AES").generateKey()),
            KeyStore.PasswordProtection(CharArray(0)),
        )
        object : KeystoreProvider {
            override fun get(): KeyStore = keyStore
        }
    }

    private fun keystoreHelper() = KeystoreHelperImpl_Factory.create(
        keystoreProvider,
        `KeystoreModule_Companion_ProvideSecureRandom$sdk_cmt_util_releaseFactory`.create(),
        UtilModule_ProvideBase64Factory.create(),
    ).get()

    @Test
    fun keystoreHelperRoundTripsWithFreshIvAndRejectsAlteredBytes() {
        val helper = keystoreHelper()
        val first = helper.encrypt("session-token ü")
        val second = helper.encrypt("session-token ü")

        // Equal plaintexts give different outputs, so each encryption uses fresh randomness.
        assertNotEquals(first, second)
        assertEquals("session-token ü", helper.decrypt(first))
        assertEquals("session-token ü", helper.decrypt(second))

        val bytes = helper.encrypt(byteArrayOf(1, 2, 3))
        assertEquals(12, bytes[0].toInt())
        // Bumping the last byte by one breaks the authenticated-encryption check, so decrypt
        // throws AEADBadTagException.
        bytes[bytes.size - 1] = (bytes[bytes.size - 1] + 1).toByte()
        assertThrows(AEADBadTagException::class.java) { helper.decrypt(bytes) }
    }

    @Test
    fun aesDecryptsCbcData() {
        val key = ByteArray(16) { it.toByte() }
        val iv = ByteArray(16) { (15 - it).toByte() }
        // The five bytes of "plain" pad to one 16-byte AES block; the key and IV are fixed test
        // values.
        val encrypted = Cipher.getInstance("AES/CBC/PKCS5PADDING").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
            doFinal("plain".toByteArray())
        }

        // decrypt takes the IV first, then the key, then the ciphertext.
        assertArrayEquals("plain".toByteArray(), UtilModule.provideCrypto().aes.decrypt(iv, key, encrypted))
    }

    @Test
    fun rawJsonStringIsWrittenAndReadAsJson() {
        val json = Json.encodeToString(Payload.serializer(), Payload(1, """{"a":[1,2]}"""))
        assertEquals("""{"id":1,"raw":{"a":[1,2]}}""", json)

        // Decoding writes the nested value back compactly, so the space after the colon is gone.
        val decoded = Json.decodeFromString(Payload.serializer(), """{"id":2,"raw":{"b": "x"}}""")
        assertEquals("""{"b":"x"}""", decoded.raw)
        // A JSON string in raw keeps its quotes: "x" becomes the three-character text "x"
        // including both quote marks.
        assertEquals("\"x\"", Json.decodeFromString(Payload.serializer(), """{"id":3,"raw":"x"}""").raw)
    }

    @Test
    fun retryWithStopsAtTheLimitAndRethrows() = runBlocking {
        var runs = 0
        // assertThrows takes a plain lambda, so the suspending retryWith needs its own inner
        // runBlocking.
        val error = assertThrows(IllegalStateException::class.java) {
            runBlocking {
                // limitCount 2 allows two retries after the first run, so the block runs 3 times
                // with a backoff starting at 1 ms, and the last exception, "run 3", escapes.
                retryWith<Unit>(exponentialBackoff(initialDelayMillis = 1, limitCount = 2)) {
                    runs++
                    throw IllegalStateException("run $runs")
                }
            }
        }

        assertEquals(3, runs)
        assertEquals("run 3", error.message)
    }

    @Test
    fun repeatWhenRunsOnePassPlusTheAllowedRepeats() = runBlocking {
        // limitCount 2 means two repeats after the first pass, so three passes of 1, 2 give six
        // items.
        assertEquals(listOf(1, 2, 1, 2, 1, 2), flowOf(1, 2).repeatWhen(retry(delayMillis = 0, limitCount = 2)).toList())
    }
}
