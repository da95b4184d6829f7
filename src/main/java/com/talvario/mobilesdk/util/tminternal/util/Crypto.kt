/*
 * Bundles a SHA-256 MessageDigest and an AES decryptor for callers.
 */
package com.talvario.mobilesdk.util.tminternal.util

import java.security.MessageDigest

interface Crypto {
    val sha256: MessageDigest
    val aes: AES
}
