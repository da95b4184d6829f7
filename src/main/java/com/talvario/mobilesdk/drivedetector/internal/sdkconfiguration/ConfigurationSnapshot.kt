/*
 * Data holder wrapping a configuration map keyed by setting name.
 */
package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration

data class ConfigurationSnapshot(
    val sdkConfiguration: Map<String, Any>
)
