package com.talvario.sdk.internal.types

import com.talvario.sdk.TagConnectionDecision
import com.talvario.sdk.clog.JsonEntryEvent
import com.talvario.sdk.internal.tag.TagSensed

/**
 * One sensed tag and the connection decision made for it, as logged to the device log and written
 * as a tag scan tuple. The decision's delay goes to the mule side or the driving side (in seconds)
 * depending on whether it was a mule decision; the other side reads -1.
 */
data class TagDiscoveredStats(
    val tagMacAddress: String,
    val companyId: Short,
    val rssi: Int,
    val tagConnectionDecision: LoggedTagConnectionDecision,
) : EventSource {

    constructor(tagSensed: TagSensed, decision: TagConnectionDecision) : this(
        tagSensed.tagMacAddress,
        tagSensed.companyId,
        tagSensed.rssi,
        LoggedTagConnectionDecision(
            decision.firstSeenTime,
            !decision.isMule && decision.shouldConnectNow(),
            if (decision.isMule) -1.0 else decision.delayMs / 1000.0,
            decision.drivingTagDelayReason,
            decision.isMule && decision.shouldConnectNow(),
            if (decision.isMule) decision.delayMs / 1000.0 else -1.0,
            decision.muleTagDelayReason,
        ),
    )

    /**
     * A scan of the same tag with the same decision; the signal strength is left out, since it
     * changes with every scan.
     */
    fun isSimilar(other: TagDiscoveredStats?): Boolean =
        other != null &&
            other.tagMacAddress == tagMacAddress &&
            other.companyId == companyId &&
            other.tagConnectionDecision == tagConnectionDecision

    override fun getDeviceLogKey(): String = EventSource.TAG_DISCOVERED

    override fun toJsonEntryEvent(): JsonEntryEvent = EventSource.DefaultImpls.toJsonEntryEvent(this)
}
