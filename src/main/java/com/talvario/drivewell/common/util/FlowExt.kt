package com.talvario.drivewell.common.util

import com.talvario.sdk.CLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

private const val TAG = "FlowExt"

/**
 * Executes the block in a blocking way, as a suspending function. Providing
 * a default fallback value in case an error is raised in the block.
 * Kotlin equivalent of runBlocking but without throwing blocking errors
 */
fun <T>runBlockingWithErrorHandling(default: T, block: suspend CoroutineScope.() -> T): T {
    // Blocks the calling thread until the block finishes; any Exception it throws is logged and
    // replaced by the default.
    return try {
        runBlocking {
            block()
        }
    } catch (exception: Exception) {
        CLog.e(TAG, "Exception while blocking the thread", exception)
        default
    }
}
