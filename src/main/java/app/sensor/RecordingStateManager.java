/*
 * Holds a SyncAction state. It can be read directly, changed or reset through suspending calls,
 * observed as a flow, and queried for activity.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.SyncAction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface RecordingStateManager {

    SyncAction getState();

    Object setState(SyncAction state, Continuation<? super Unit> $completion);

    Object reset(Continuation<? super Unit> $completion);

    kotlinx.coroutines.flow.Flow getStateFlow();

    boolean isActive();
}
