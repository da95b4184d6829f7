/*
 * Supplies the current ProcessImportance value on request.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.ProcessImportance;

public interface SettingsHolder {
    ProcessImportance getSettings();
}
