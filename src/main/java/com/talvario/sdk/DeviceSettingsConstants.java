package com.talvario.sdk;

/**
 * Defaults of the device settings the SDK reports in update_device_settings.
 */
public final class DeviceSettingsConstants {

    /**
     * Read when "pref_has_gyroscope" is not stored yet (DeviceSettingsManager.hasGyro stores it on
     * its first probe of the sensor list): no gyroscope until one is found.
     */
    public static final boolean PREF_HAS_GYROSCOPE_DEFAULT = false;

    private DeviceSettingsConstants() {
    }
}
