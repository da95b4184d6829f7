/*
 * Decrypts data with AES, given the IV and the raw key bytes.
 */
package com.talvario.mobilesdk.util.tminternal.util

interface AES {
    fun decrypt(iv: ByteArray, key: ByteArray, data: ByteArray): ByteArray
}
