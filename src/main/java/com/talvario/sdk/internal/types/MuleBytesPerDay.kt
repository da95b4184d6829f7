package com.talvario.sdk.internal.types

/**
 * Bytes downloaded from tags in mule mode on one day (days counted since the epoch).
 */
data class MuleBytesPerDay(
    val dayIndex: Int = 0,
    val bytesDownloaded: Long = 0L
)
