/*
 * Result holding either the image bytes on success or the exception on failure.
 */
package com.talvario.drivewell.common.data.service

internal sealed class ImageResult {
    /**
     * The generated equals compares the ByteArray by reference, not by content.
     */
    data class Success(val data: ByteArray) : ImageResult()
    data class Error(val exception: Exception) : ImageResult()
}
