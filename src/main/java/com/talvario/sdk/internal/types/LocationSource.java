package com.talvario.sdk.internal.types;

/**
 * Where a location fix came from.
 */
public enum LocationSource {
    GPS,
    NETLOC,
    FUSED
}
