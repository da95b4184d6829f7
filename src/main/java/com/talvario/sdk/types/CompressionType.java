package com.talvario.sdk.types;

/**
 * How a stored file is compressed. UNKNOWN lets FileUtils find out from the file itself.
 */
public enum CompressionType {
    UNKNOWN,
    NONE,
    GZIP,
    BZIP2
}
