/*
 * Supplies the additional info attached to heartbeat data.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData;

public interface HeartbeatInfoProvider {

    HeartbeatData.HeartbeatAdditionalInfo getAdditionalInfo();
}
