package com.talvario.sdk.internal.types

/**
 * Bytes muled today and the daily limit (0 or less: no limit).
 */
data class MuleDailyTotals(val bytesDownloaded: Long, val maxBytesPerDay: Long)
