/*
 * Writes tag scan tuples through the TupleWriter, optionally with the provider's last location.
 * log() drops a scan when it is similar to the previous recorded one, as judged by
 * TagDiscoveredStats.isSimilar. logMuleableTags() records on every call, ignores that comparison,
 * and marks its tuples with MULEABLE_COLLECTION_FLAG.
 */
package com.talvario.sdk.internal.tag

import com.talvario.sdk.CLog
import com.talvario.sdk.Clock
import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.TagConnectionDecision
import com.talvario.sdk.cms.CmsProvider
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.internal.types.TagDiscoveredStats
import com.talvario.sdk.tuple.TagScanTuple
import com.talvario.sdk.tuple.TagScanTupleLocation

class TagScanLoggerImpl(
    private val tupleWriter: TupleWriter,
    private val cmsProvider: CmsProvider,
    private val internalConfiguration: InternalConfiguration,
) : TagScanLogger {
    /**
     * The last stats actually recorded by log(). This is the baseline for dropping repeats.
     */
    private var lastStats: TagDiscoveredStats? = null

    /**
     * Returns null when the feature is off, when no last location exists, or when reading or
     * wrapping the location throws.
     */
    private fun resolveTagScanLocation(): TagScanTupleLocation? {
        if (!internalConfiguration.isTagScanLocationEnabled) return null

        return try {
            cmsProvider.lastLocation?.let(::TagScanTupleLocation)
        } catch (exception: Exception) {
            CLog.w(TAG, "Failed to get location for tag scan: ${exception.message}")
            null
        }
    }

    override fun log(
        tagSensed: TagSensed,
        decision: TagConnectionDecision,
    ) {
        val tagScanStats = TagDiscoveredStats(tagSensed, decision)
        if (!tagScanStats.isSimilar(lastStats)) {
            tupleWriter.record(
                TagScanTuple(
                    tagScanStats,
                    resolveTagScanLocation(),
                ),
            )
            CLog.i(TAG, "Discovered tag " + tagScanStats.tagMacAddress, tagScanStats)
            // Updated only after a record, so a run of similar scans is compared against its first
            // one.
            lastStats = tagScanStats
        } else {
            CLog.v(TAG, "Dropping redundant tuple $tagScanStats")
        }
    }

    /**
     * Writes on every call and leaves lastStats unchanged, so muleable entries never affect
     * deduplication in log().
     */
    override fun logMuleableTags(
        tagSensed: TagSensed,
        isMule: Boolean,
    ) {
        // Use -1000.0 as a hack flag to indicate tags collected for muling purpose only
        val stats =
            TagScanTuple(
                Clock.now(),
                tagSensed.tagMacAddress,
                tagSensed.companyId,
                tagSensed.rssi,
                -1L,
                MULEABLE_COLLECTION_FLAG,
                isMule,
                false,
                resolveTagScanLocation(),
            )
        tupleWriter.record(stats)
    }

    override fun reset() {
        // Clears the baseline, so the next log() compares against null.
        lastStats = null
    }

    companion object {
        const val TAG = "TagScanLogger"

        const val MULEABLE_COLLECTION_FLAG = -1000.0
    }
}
