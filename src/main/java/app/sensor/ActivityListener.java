/*
 * Exposes a coroutine Flow and accepts a WakeupReason through setListener.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.WakeupReason;

public interface ActivityListener {
    kotlinx.coroutines.flow.Flow getFlow();

    void setListener(WakeupReason listener);
}
