package com.talvario.mobilesdk.core.internal

internal object RedactorSingleton : PiiRedactor {
    private const val MASK_LENGTH = 4
    private val hasher: TextTransformer = DigestHasher(Sha256Digester())

    // Hashes the input and keeps only the first [length] characters of the hash.
    private fun maskPrefix(input: String, length: Int) = if (input.isEmpty()) {
        input
    } else {
        hasher.transform(input).take(length)
    }

    /**
     * Keeps the last 4 raw characters, so "abcdef" becomes "cdef". Input shorter than 4 comes back
     * whole, and redactToken does the same with the first 4.
     */
    override fun redactPhoneNumber(input: String) = input.takeLast(MASK_LENGTH)

    override fun redactEmail(input: String) = maskPrefix(input, MASK_LENGTH)

    override fun redactName(input: String) = maskPrefix(input, MASK_LENGTH)

    override fun redactAddress(input: String) = maskPrefix(input, MASK_LENGTH)

    override fun redactLocation(input: String) = maskPrefix(input, MASK_LENGTH)

    override fun redactToken(input: String) = input.take(MASK_LENGTH)

    override fun redactUserId(input: String) = maskPrefix(input, MASK_LENGTH)
}
