/*
 * Turns an upload chunk into bytes, with a boolean option passed through.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunk;

public interface ChunkEncoder {
    byte[] encode(UploadChunk uploadChunk, boolean z);
}
