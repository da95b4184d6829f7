package com.talvario.mobilesdk.core.internal

/**
 * Hashes text with the SHA-256 digest from [sha256Provider], as lower-case hex.
 */
internal class DigestHasher(private val sha256Provider: Sha256Provider) : TextTransformer {
    override fun transform(value: String): String =
        sha256Provider.sha256.digest(value.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
