package com.dratetec.mobilesdk.sensorengine.internal

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream

/**
 * Writes the first `count` bytes of a buffer to the BZip2 stream.
 */
internal class BufferWriteLambda(private val stream: BZip2CompressorOutputStream) {
  operator fun invoke(buffer: ByteArray, count: Int) {
    // Throws if count is negative or exceeds buffer.size; bytes after count are not written.
    stream.write(buffer, 0, count)
  }
}
