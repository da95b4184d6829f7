/*
 * Read-only accessors for device, session and token strings, an active flag, and a combined
 * SessionInfo.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SessionInfo;

public interface SessionInfoSource {
    String getDeviceId();

    String getSessionId();

    boolean isActive();

    SessionInfo getSessionInfo();

    String getToken();
}
