package com.talvario.sdk.internal.types;

import android.util.Base64;

/**
 * A tag session key as the server hands it out: the key and its hash, base64; key holds the
 * decoded key bytes.
 */
public class TagSessionKey {

    public String key_b64;
    public String hash_b64;
    public transient byte[] key;

    public TagSessionKey(String key_b64, String hash_b64) {
        this.key_b64 = key_b64;
        this.hash_b64 = hash_b64;
        this.key = key_b64 == null ? null : Base64.decode(key_b64, Base64.DEFAULT);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TagSessionKey)) return false;
        TagSessionKey other = (TagSessionKey) o;
        return java.util.Objects.equals(key_b64, other.key_b64) && java.util.Objects.equals(hash_b64, other.hash_b64);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(key_b64, hash_b64);
    }

    /**
     * Only the hash: the key itself is never logged.
     */
    @Override
    public String toString() {
        return hash_b64;
    }
}
