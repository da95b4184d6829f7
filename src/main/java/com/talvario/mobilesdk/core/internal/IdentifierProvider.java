package com.talvario.mobilesdk.core.internal;

/**
 * Injected as an object into CombinedVersionProvider, not as a resolved string.
 */
public interface IdentifierProvider {
    String getIdentifier();
}
