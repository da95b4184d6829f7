/*
 * Records one tag scan result under the name "tag_scan", built either from explicit values or from
 * a TagDiscoveredStats snapshot plus an optional location stamped with Clock.now().
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock
import com.talvario.sdk.internal.types.TagDiscoveredStats
import kotlin.math.max

data class TagScanTuple(
    val ts: Long,
    val tagMacAddress: String,
    val companyId: Short,
    val rssi: Int,
    val firstSeenTime: Long,
    val delay: Double,
    val mule: Boolean,
    val connectNow: Boolean,
    val location: TagScanTupleLocation? = null,
) : WritableTuple("tag_scan") {
    /**
     * The delay is the larger of the driving and mule delays (driving 2.0 and mule -1.0 give 2.0),
     * mule is true when the mule delay is at least 0.0, and connectNow is true if either path
     * allows connecting now.
     */
    constructor(stats: TagDiscoveredStats, location: TagScanTupleLocation?) : this(
        Clock.now(),
        stats.tagMacAddress,
        stats.companyId,
        stats.rssi,
        stats.tagConnectionDecision.firstSeenTime,
        max(stats.tagConnectionDecision.drivingTagDelay, stats.tagConnectionDecision.muleTagDelay),
        stats.tagConnectionDecision.muleTagDelay >= 0.0,
        stats.tagConnectionDecision.muleTagOkConnectNow || stats.tagConnectionDecision.drivingTagOkConnectNow,
        location
    )
}
