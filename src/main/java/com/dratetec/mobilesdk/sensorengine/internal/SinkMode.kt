package com.dratetec.mobilesdk.sensorengine.internal

/**
 * Where external diagnostic events go (RecordingConfiguration.externalDiagnosticTarget):
 * ExternalDiagnosticsHandler keeps them in a buffer when DISABLED, and hands them to the primary or
 * the fallback sink otherwise.
 */
enum class SinkMode {
    DISABLED,
    PRIMARY,
    FALLBACK,
}
