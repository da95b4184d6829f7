package com.talvario.mobilesdk.core.internal;

/**
 * Injected as an object into SdkVersionProvider2, not as a resolved string.
 */
public interface IdentifierProvider {
    String getIdentifier();
}
