/*
 * Exposes the engine object, typed as PermissionChange, through a single getter.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.PermissionChange;

public interface EngineProvider {
    PermissionChange getEngine();
}
