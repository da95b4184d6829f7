/*
 * Location source that ignores the requested interval and always returns a flow built from
 * IdleForeverLoop(2, null).
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.IdleForeverLoop;

public final class IdleLocationSource implements LocationRequest2 {
    @Override
    public kotlinx.coroutines.flow.Flow createLocationFlow(long j) {
        return new kotlinx.coroutines.flow.r0_2(new IdleForeverLoop(2, null));
    }
}
