/*
 * Converts between raw bytes and Base64, either as bytes or as a String. Each call takes its own
 * flags.
 */
package com.talvario.mobilesdk.util.tminternal.util

/**
 * Base64 coding with android.util.Base64 flags.
 */
interface Base64 {
    fun decode(input: ByteArray, flags: Int): ByteArray

    fun decodeFromString(input: String, flags: Int): ByteArray

    fun encode(input: ByteArray, flags: Int): ByteArray

    fun encodeToString(input: ByteArray, flags: Int): String
}
