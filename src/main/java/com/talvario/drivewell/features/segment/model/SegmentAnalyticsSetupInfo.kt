package com.talvario.drivewell.features.segment.model

/**
 * How the Segment client is built: the write key, then the builder options; a null option keeps
 * the builder's default, and the three tracking switches apply only when true.
 */
data class SegmentAnalyticsSetupInfo(
    val key: String,
    val tag: String? = null,
    val apiHost: String? = null,
    val trackApplicationLifecycleEvents: Boolean? = null,
    val recordScreenViews: Boolean? = null,
    val trackDeepLinks: Boolean? = null,
    val collectDeviceId: Boolean? = null,
    val useNewLifecycleMethods: Boolean? = null,
    val flushQueueSize: Int? = null,
    val flushInterval: Long? = null,
)
