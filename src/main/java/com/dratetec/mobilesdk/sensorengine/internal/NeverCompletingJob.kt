/*
 * Suspends until the calling coroutine is cancelled, so it never returns normally.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.awaitCancellation

internal suspend fun neverCompletingJob(): Nothing {
    awaitCancellation()
}
