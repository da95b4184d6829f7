/*
 * Collects server time values from ServerSync in a caller-supplied scope and pushes each one to
 * the filter engine as a server timestamp.
 */
package com.talvario.sdk.internal.engine

import com.talvario.mobilesdk.core.tminternal.network.ServerSync
import com.talvario.sdk.CLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ServerTimeUpdaterImpl(
    private val serverSync: ServerSync,
    private val filterEngineInterface: FilterEngineInterface,
): ServerTimeUpdater {

    override fun runIn(scope: CoroutineScope) {
        serverSync.getServerTime()
            .onEach {serverTimeMillis ->
                CLog.i(TAG, "Updating server time to $serverTimeMillis")
                // Catching here keeps one failed push from ending the flow collection, so later
                // server times are still delivered.
                try {
                    filterEngineInterface.pushServerTimestamp(serverTimeMillis)
                } catch (e: Exception) {
                    CLog.e(TAG,"FilterEngine pushServerTimestamp failed",e)
                }
            }.launchIn(scope)
    }

    private companion object {
        private const val TAG = "ServerTimeUpdater"
    }

}
