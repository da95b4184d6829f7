/*
 * Suspending builder that combines a list of DataBatch items with an UploadSession into one
 * UploadChunk, delivered through the continuation or after suspension.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.DataBatch;
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunk;
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadSession;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ChunkBuilder  {

    Object buildChunk(List<DataBatch> batches, UploadSession session, Continuation<? super UploadChunk> continuation);
    }
