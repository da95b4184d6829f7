package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.EngineSettings;

/**
 * Gives read access to the current EngineSettings.
 */
public interface SettingsHolder {
    EngineSettings getSettings();
}
