/*
 * Encodes an UploadChunk to bytes, optionally compressed, and may throw IOException.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunk;

import java.io.IOException;

public interface ChunkEncoder {
    byte[] encode(UploadChunk chunk, boolean enableCompression) throws IOException;
}
