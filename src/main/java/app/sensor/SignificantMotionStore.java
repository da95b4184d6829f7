/*
 * Data access for stored SignificantMotionData. The suspend methods delete or fetch rows for a
 * from/to pair and insert a list, and a plain varargs insert adds items without suspending.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SignificantMotionStore extends BaseDataDao<SignificantMotionData> {
   @Override
   Object deleteBetween(long from, long to, Continuation<? super Unit> continuation);

   @Override
   Object insertAll(List<SignificantMotionData> items, Continuation<? super Unit> continuation);

   @Override
   Object getOlderThan(long from, long to, Continuation<? super List<SignificantMotionData>> continuation);

   void insert(SignificantMotionData... items);
}
