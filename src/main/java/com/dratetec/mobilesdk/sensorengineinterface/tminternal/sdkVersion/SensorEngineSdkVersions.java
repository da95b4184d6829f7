package com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion;

import java.util.Map;

/**
 * SensorEngine can report SDKs and their versions.
 */
public interface SensorEngineSdkVersions {
    /**
     * Adds the version of the provided SDK
     * @param name the SDK string id
     * @param version the SDK version string
     */
    void addSdkVersion(String name, String version);

    /**
     * @return the sdks that were added to SensorEngine
     */
    Map<String, String> getSdkVersions();
}
