/*
 * Suspending conversion of a list of DataBatch items into UploadPoints, delivered through the
 * continuation or after suspension.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.DataBatch;
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadPoints;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface UploadPointsBuilder {

    Object buildPoints(List<DataBatch> batch, Continuation<? super UploadPoints> continuation);

}
