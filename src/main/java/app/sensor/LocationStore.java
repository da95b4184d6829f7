/*
 * Data access for stored LocationData. The suspend methods delete or fetch rows for a from/to pair
 * and insert a list, while the varargs insert adds items without a continuation.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface LocationStore extends BaseDataDao<LocationData> {
   @Override
   Object deleteBetween(long from, long to, Continuation<? super Unit> continuation);

   @Override
   Object insertAll(List<LocationData> items, Continuation<? super Unit> continuation);

   @Override
   Object getOlderThan(long from, long to, Continuation<? super List<LocationData>> continuation);

   void insert(LocationData... items);
}
