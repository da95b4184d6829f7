/*
 * Data access contract for StateData rows. It restates the three suspend-style BaseDataDao
 * operations with StateData types and adds a blocking varargs insert.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface StateDataDao extends BaseDataDao<StateData> {
    @Override
    Object deleteBetween(long startTime, long endTime, Continuation<? super kotlin.Unit> continuation);

    /**
     * Like the other suspend-style methods, this returns either Unit or COROUTINE_SUSPENDED to its
     * caller.
     */
    @Override
    Object insertAll(List<StateData> stateData, Continuation<? super kotlin.Unit> continuation);

    @Override
    Object getOlderThan(long startTime, long endTime, Continuation<? super List<StateData>> continuation);

    /**
     * Inserts state data samples.
     *
     * @param stateData Rows to insert.
     */
    void insert(StateData... stateData);
}
