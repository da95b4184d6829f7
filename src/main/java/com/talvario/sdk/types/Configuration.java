/*
 * Contract for reading and changing the SDK's settings; it holds no state or logic itself, so
 * every rule lives in an implementing class. SVR and NoLo each have a client value, a server value
 * and an unqualified read. Drive detection has client and server reads but only a client setter.
 * Foreground service behaviour is spread over a user preference, a preferred flag and a forced
 * flag.
 */
package com.talvario.sdk.types;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The SDK's configuration as the host app and the server set it: API key and endpoint, drive
 * detection, service and upload preferences, tag settings.
 */
public interface Configuration {
    boolean canShowToasts();

    boolean doesServiceRunInBackground();

    void enableToasts(boolean setToasts);

    void enableVerboseLogcat(boolean setVerbose);

    DriveDetectorType getActiveDriveDetector();

    void setOverrideTagUuid(byte[] uuidBytes);

    String getApiKey();

    String getAppVersion();

    String getDeviceID();

    String getEndpoint();

    int getMinBatteryLevelToStartTrip();

    byte[] getOverrideTagUuid();

    String getProdVersionOrDev();

    String getSdkVersion();

    List<Short> getTagCompanyIds();

    TagEncryptionMode getTagEncryptionMode();

    Set<String> getValidCountries();

    int getVersionCode();

    boolean hasApiKey();

    boolean isCustomDriveIdEnabled();

    boolean isDriveDetectionAllowedByClient();

    boolean isDriveDetectionAllowedByServer();

    boolean isFleetUser();

    boolean isLogcatVerbose();

    boolean isManualRecordEnabled();

    boolean isNoLoEnabled();

    boolean isNoLoEnabledByClient();

    boolean isNoLoEnabledByServer();

    boolean isRecordBicycleTrips();

    boolean isReleaseMode();

    boolean isRunningServiceInForegroundPreferred();

    boolean isServiceForegroundForced();

    boolean isSvrEnabled();

    boolean isSvrEnabledByClient();

    boolean isSvrEnabledByServer();

    boolean isUploadOnWifiOnly();

    boolean isUserPreferenceServiceForeground();

    /**
     * Unlike the other setters this one returns a boolean, whose meaning the implementing class
     * defines.
     */
    boolean setActiveDriveDetector(DriveDetectorType detector);

    /**
     * Defaults arrive as name-to-Object values, unlike setServerConfiguration, whose values are
     * all strings.
     */
    void setConfigurationDefaults(HashMap<String, Object> defaultSettings, boolean enableRemoteConfig);

    /**
     * Unlike the other client setters, this one also receives a name for the caller making the
     * change.
     */
    void setDriveDetectionAllowedByClient(boolean newValue, String requester);

    void setRecordBicycleTrips(boolean enabled);

    void setRunServiceInBackground(boolean bgPreferred);

    void setNoLoEnabledByClient(boolean newValue);

    void setServerConfiguration(HashMap<String, String> newConfig);

    void setSvrEnabledByClient(boolean enableSvr);

    void setUploadOnWifiOnly(boolean uploadOnWifiOnly);

    void setUserPreferenceForServiceForeground(boolean useForeground);
}
