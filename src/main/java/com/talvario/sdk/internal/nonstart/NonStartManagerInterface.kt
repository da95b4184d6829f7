package com.talvario.sdk.internal.nonstart

import com.talvario.sdk.types.NonStartReasons

/**
 * Tells why trips would not be recorded now, and whether trip recording is enabled at all.
 */
interface NonStartManagerInterface {

    fun getNonStartReasons(): List<NonStartReasons>

    val isTripRecordingEnabled: Boolean
}
