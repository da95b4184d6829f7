package com.dratetec.mobilesdk.sensorengine.internal

/**
 * Which sensor processing pipeline the engine runs ("pipeline_config"): B or UNIFIED.
 */
enum class Xp {
    B,
    UNIFIED,
}
