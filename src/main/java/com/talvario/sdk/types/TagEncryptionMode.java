package com.talvario.sdk.types;

/**
 * Whether the tag link is encrypted: always, when the tag supports it, or never.
 */
public enum TagEncryptionMode {
    ALWAYS,
    OPTIONAL,
    NEVER
}
