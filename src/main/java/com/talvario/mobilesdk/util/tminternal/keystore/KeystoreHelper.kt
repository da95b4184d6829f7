/*
 * Encryption contract with String and ByteArray overloads of encrypt and decrypt.
 */
package com.talvario.mobilesdk.util.tminternal.keystore

interface KeystoreHelper {
    fun decrypt(encrypted: String): String

    fun encrypt(unencrypted: String): String

    fun decrypt(encrypted: ByteArray): ByteArray

    fun encrypt(unencrypted: ByteArray): ByteArray
}
