/*
 * Contract for encoding an upload chunk to bytes, with a metadata flag.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunk

internal interface UploadChunkSerializer {
  fun serialize(chunk: UploadChunk, isMetaData: Boolean): ByteArray
}
