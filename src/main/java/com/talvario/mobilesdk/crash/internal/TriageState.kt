/*
 * Null fields mean no answer is recorded, and both fields default to null.
 */
package com.talvario.mobilesdk.crash.internal

internal data class TriageState(
    val confirmed: Boolean? = null,
    val helpRequested: Boolean? = null
)
