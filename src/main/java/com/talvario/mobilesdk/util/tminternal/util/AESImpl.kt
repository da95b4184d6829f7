/*
 * Decrypts AES data in CBC mode with PKCS5 padding, using caller-supplied IV and key bytes.
 */
package com.talvario.mobilesdk.util.tminternal.util

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal class AESImpl : AES {
    override fun decrypt(iv: ByteArray, key: ByteArray, data: ByteArray): ByteArray {
        val ivParameterSpec = IvParameterSpec::class.java
            .getConstructor(ByteArray::class.java)
            .newInstance(iv).let { it as IvParameterSpec }

        val secretKey = SecretKeySpec::class.java
            .getConstructor(ByteArray::class.java, String::class.java)
            .newInstance(key, "AES").let { it as SecretKeySpec }

        // The IV must be 16 bytes and the key 16, 24 or 32 bytes, or init throws; doFinal throws
        // on bad padding.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec)

        return cipher.doFinal(data)
    }
}
