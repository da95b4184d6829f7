/*
 * Hands out one SHA-256 MessageDigest per instance, created at construction and returned on every
 * getSha256 call.
 */
package com.talvario.mobilesdk.core.internal

import java.security.MessageDigest

internal class Sha256Digester : Sha256Provider {
    // SHA-256 always available
    override fun getSha256(): MessageDigest = sha256Value

    private val sha256Value: MessageDigest = MessageDigest.getInstance("SHA-256")

    companion object {
        @JvmStatic
        fun warmUp() {
        }
    }
}
