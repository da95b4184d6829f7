/*
 * Declares a suspending upload of a list of data batches, and a flow that watches the data for one
 * table group.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.DataBatch;
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableGroup;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface BatchUploader {

    Object uploadBatches(List<DataBatch> batches, Continuation<? super kotlin.Unit> continuation);

    Flow observeTable(TableGroup tableType);

}
