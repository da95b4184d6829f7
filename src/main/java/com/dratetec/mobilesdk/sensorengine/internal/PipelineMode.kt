package com.dratetec.mobilesdk.sensorengine.internal

/**
 * Which processing pipeline the engine runs: basic, direct (event data) or unified (tick files).
 */
enum class PipelineMode {
    BASIC,
    DIRECT,
    UNIFIED,
}
