/*
 * Registry that records SDK names with their versions and returns them as a map.
 */
package com.talvario.mobilesdk.core.tminternal.sdkversion;

import java.util.Map;

public interface SdkVersions {
    void addSdkVersion(String name, String version);

    Map<String, String> getSdkVersions();
}
