/*
 * Forwards each Base64 operation unchanged to android.util.Base64, so flags take that class's
 * constants; decoding malformed input throws IllegalArgumentException.
 */
package com.talvario.mobilesdk.util.tminternal.util

internal class Base64Impl : Base64 {
    override fun decode(input: ByteArray, flags: Int): ByteArray {
        return android.util.Base64.decode(input, flags)
    }

    /**
     * Decodes the string's characters directly, without a charset step.
     */
    override fun decodeFromString(input: String, flags: Int): ByteArray {
        return android.util.Base64.decode(input, flags)
    }

    override fun encode(input: ByteArray, flags: Int): ByteArray {
        return android.util.Base64.encode(input, flags)
    }

    override fun encodeToString(input: ByteArray, flags: Int): String {
        return android.util.Base64.encodeToString(input, flags)
    }
}
