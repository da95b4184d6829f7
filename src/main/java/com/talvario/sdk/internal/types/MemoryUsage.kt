package com.talvario.sdk.internal.types

import com.talvario.sdk.Clock
import com.talvario.sdk.tuple.WritableTuple

/** The app's heap use in whole MiB: total, free and the maximum the runtime allows. */
data class MemoryUsage(
    val total: Long,
    val free: Long,
    val max: Long
) : WritableTuple("memory_usage") {

    /** Taken at construction, outside the primary constructor, so equals ignores it. */
    val ts: Long = Clock.now()
}
