/*
 * Passes SDK version registration and lookup straight through to the core SdkVersions, so the
 * engine and the core share one registry.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.mobilesdk.core.tminternal.sdkversion.SdkVersions
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.sdkVersion.SensorEngineSdkVersions

class SensorEngineSdkVersionsImpl(
    private val coreSdkVersions: SdkVersions,
) : SensorEngineSdkVersions {

    override fun addSdkVersion(sdkName: String, sdkVersion: String) {
        coreSdkVersions.addSdkVersion(sdkName, sdkVersion)
    }

    /**
     * Returns whatever map the core holds, including entries registered through the core directly.
     */
    override fun getSdkVersions(): Map<String, String> =
        coreSdkVersions.getSdkVersions()
}
