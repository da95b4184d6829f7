/*
 * Turns a flow into a hot shared flow, started immediately in scope, replaying the latest value to
 * new collectors.
 */
package com.talvario.mobilesdk.util.tminternal.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

internal fun <T> Flow<T>.shareLog(scope: CoroutineScope): Flow<T> {
    return shareIn(scope, SharingStarted.Eagerly, replay = 1)
}
