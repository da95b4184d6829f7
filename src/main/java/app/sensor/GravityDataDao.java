/*
 * Data access contract for GravityData rows. It restates the three suspend-style BaseDataDao
 * operations with GravityData types and adds a blocking varargs insert.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface GravityDataDao extends BaseDataDao<GravityData> {
    /**
     * Like the other suspend-style methods, this returns either Unit or COROUTINE_SUSPENDED to its
     * caller.
     */
    @Override
    Object deleteBetween(long startTime, long endTime, Continuation<? super kotlin.Unit> continuation);

    @Override
    Object insertAll(List<GravityData> gravityData, Continuation<? super kotlin.Unit> continuation);

    @Override
    Object getOlderThan(long startTime, long endTime, Continuation<? super List<GravityData>> continuation);

    /**
     * Inserts gravity data samples.
     *
     * @param gravityData Rows to insert.
     */
    void insert(GravityData... gravityData);
}
