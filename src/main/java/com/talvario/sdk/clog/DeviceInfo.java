/*
 * Holds seven public final values set once by the constructor, with no checks, so null strings are
 * kept as given; CLogEnv carries one instance and ReceiverRegistrar's format methods receive it
 * with each entry.
 */
package com.talvario.sdk.clog;

/**
 * The device and app facts written with the device log lines.
 */
public class DeviceInfo {
    public final int processId;
    public final String osVersion;
    public final String osBuildVersion;
    public final String osType;
    public final String deviceId;
    public final String appVersion;
    public final String libraryVersion;

    public DeviceInfo(int processId, String osVersion, String osBuildVersion, String osType, String deviceId,
                      String appVersion, String libraryVersion) {
        this.processId = processId;
        this.osVersion = osVersion;
        this.osBuildVersion = osBuildVersion;
        this.osType = osType;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.libraryVersion = libraryVersion;
    }
}
