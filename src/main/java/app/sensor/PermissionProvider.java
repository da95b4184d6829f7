/*
 * Exposes one non-suspending getter returning an Ai value.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.Ai;

public interface PermissionProvider {

        Ai getPermission();

}
