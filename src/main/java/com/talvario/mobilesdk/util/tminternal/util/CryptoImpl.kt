/*
 * Holds one SHA-256 MessageDigest, created with this object, and an AESImpl for decryption.
 */
package com.talvario.mobilesdk.util.tminternal.util

import java.security.MessageDigest

internal class CryptoImpl : Crypto {
    override val sha256: MessageDigest = MessageDigest.getInstance("SHA-256")
    override val aes: AES = AESImpl()
}
