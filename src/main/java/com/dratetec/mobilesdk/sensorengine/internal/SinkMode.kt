package com.dratetec.mobilesdk.sensorengine.internal

/**
 * Where external diagnostic events go (RecordingConfiguration.externalDiagnosticTarget):
 * ExternalDiagnosticsHandler keeps them in a buffer (Buffer), or hands them to the event-data sink
 * (EventData, the B pipeline) or to the tick file (Tick, the unified pipeline).
 */
enum class SinkMode {
    Buffer,
    EventData,
    Tick,
}
