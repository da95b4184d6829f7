package com.talvario.sdk.clog;

import com.talvario.sdk.types.CompressionType;

/**
 * Device log settings shared by the writer and the uploader: rotated files are bzip2 compressed.
 */
final class CLogConstants {

    static final CompressionType COMPRESSION_OPTIONS = CompressionType.BZIP2;

    private CLogConstants() {
    }
}
