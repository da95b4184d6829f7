package com.talvario.sdk.internal.tag

import com.talvario.sdk.TagConnectionDecision

/**
 * Records the tags a scan sensed and what was decided for each.
 */
interface TagScanLogger {
    fun log(tagSensed: TagSensed, decision: TagConnectionDecision)
    fun logMuleableTags(tagSensed: TagSensed, isMule: Boolean)
    fun reset()
}
