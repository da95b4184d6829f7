/*
 * Builds a user-agent string from the SDK version, then "/android/cmt-sdk-v", then the
 * mobile_api_sdk version or "unknown" if that entry is absent.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.SdkInfo

internal class UserAgentProvider(private val config: SdkInfo) : () -> String {
    override fun invoke(): String =
        config.sdkVersionLazy.value + "/android/cmt-sdk-v" +
            (config.sdkVersions.sdkVersions["mobile_api_sdk"] ?: "unknown")
}
