/*
 * Keeps a map from SDK name to version, and adding a name again overwrites its earlier version.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.tminternal.sdkversion.SdkVersions

class SdkVersionRegistry : SdkVersions {
    private val sdkVersions = mutableMapOf<String, String>()

    override fun addSdkVersion(sdkName: String, sdkVersion: String) {
        sdkVersions[sdkName] = sdkVersion
    }

    override fun getSdkVersions(): Map<String, String> {
        // Returns the live map itself, so later additions show through.
        return sdkVersions
    }
}
