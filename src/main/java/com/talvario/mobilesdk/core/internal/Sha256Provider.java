/*
 * Declares a source of a SHA-256 MessageDigest for code that needs to hash data.
 */
package com.talvario.mobilesdk.core.internal;

import java.security.MessageDigest;

public interface Sha256Provider {
    MessageDigest getSha256();
}
