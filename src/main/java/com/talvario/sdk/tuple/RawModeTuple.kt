package com.talvario.sdk.tuple

/**
 * Whether the filter engine runs in raw mode for a drive, with the inputs of that decision
 * (DriveManager.computeRawMode): the configured trip percentage, the drive id, the drive id's
 * first four bytes as a number and the percentage of 2^32 it was compared against (both null
 * when no comparison was made).
 */
data class RawModeTuple(
    val rawMode: Boolean,
    val tripPercentage: Float,
    val driveId: String?,
    val driveIdLong: Long?,
    val percentOfLong: Long?
) : WritableTuple("raw_mode")
