/*
 * Supplies a ConfigTuple through its single getter, getConfigTuple.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.ConfigTuple;

public interface ConfirmationState {
    ConfigTuple getConfigTuple();
}
