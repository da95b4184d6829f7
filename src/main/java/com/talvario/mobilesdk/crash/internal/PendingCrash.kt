/*
 * Pairs a crash id with a Long creation value, and equality compares both.
 */
package com.talvario.mobilesdk.crash.internal

internal data class PendingCrash(
    val crashId: String,
    val created: Long
)
