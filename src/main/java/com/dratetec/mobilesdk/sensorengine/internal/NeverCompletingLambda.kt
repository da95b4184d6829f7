/*
 * Suspends until the calling coroutine is cancelled and never returns normally.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import kotlinx.coroutines.awaitCancellation

internal class NeverCompletingLambda {
    suspend fun run(): Nothing {
        awaitCancellation()
    }
}
