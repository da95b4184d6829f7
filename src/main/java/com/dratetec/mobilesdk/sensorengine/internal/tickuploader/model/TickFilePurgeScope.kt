package com.dratetec.mobilesdk.sensorengine.internal.tickuploader.model

/**
 * Which tick files a purge removes: HOUSEKEEPING only the stale ones, ALL every one.
 */
enum class TickFilePurgeScope {
    HOUSEKEEPING,
    ALL,
}
