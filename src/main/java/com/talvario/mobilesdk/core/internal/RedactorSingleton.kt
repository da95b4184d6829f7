package com.talvario.mobilesdk.core.internal

internal object RedactorSingleton : StringMapper2 {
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
     * whole, and mapF does the same with the first 4.
     */
    override fun mapA(input: String) = input.takeLast(MASK_LENGTH)

    override fun mapB(input: String) = maskPrefix(input, MASK_LENGTH)

    override fun mapC(input: String) = maskPrefix(input, MASK_LENGTH)

    override fun mapD(input: String) = maskPrefix(input, MASK_LENGTH)

    override fun mapE(input: String) = maskPrefix(input, MASK_LENGTH)

    override fun mapF(input: String) = input.take(MASK_LENGTH)

    override fun mapG(input: String) = maskPrefix(input, MASK_LENGTH)
}
