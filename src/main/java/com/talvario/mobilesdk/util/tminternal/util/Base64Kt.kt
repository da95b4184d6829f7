/*
 * Layers string conversions over Base64: encoded text is handled as US-ASCII bytes and plain text
 * as UTF-8, with flags defaulting to 0.
 */
package com.talvario.mobilesdk.util.tminternal.util

private val US_ASCII = charset("US-ASCII")

internal fun Base64.decodeFromAsciiString(input: String, flags: Int = 0): ByteArray =
    decode(input.toByteArray(US_ASCII), flags)

private val UTF_8 = charset("UTF-8")

/**
 * Example: "aGk=" decodes to bytes 0x68 0x69, read as "hi".
 */
internal fun Base64.decodeUtf8String(input: String, flags: Int = 0): String =
    String(decodeFromAsciiString(input, flags), UTF_8)

internal fun Base64.encodeToAsciiString(input: ByteArray, flags: Int = 0): String =
    String(encode(input, flags), US_ASCII)

internal fun Base64.encodeUtf8String(input: String, flags: Int = 0): String =
    encodeToAsciiString(input.toByteArray(UTF_8), flags)
