/*
 * TowService decorator that logs each requestTow call through slogged before delegating. The
 * logger receives crashId and extras as strings produced by getSafeString, while the delegate
 * receives the original values.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.TowService
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLogger
import com.talvario.mobilesdk.internalcoreapi.tminternal.util.slogged
import com.talvario.mobilesdk.util.tminternal.util.getSafeString

internal class LoggedTowService(
    private val delegate: TowService,
    private val apiLogger: CmtApiLogger,
) : TowService {

    override suspend fun requestTow(crashId: String, extras: Map<String, Any>) = slogged(
        apiLogger,
        "requestTow",
        mapOf("crashId" to crashId.getSafeString(), "extras" to extras.getSafeString())
    ) { delegate.requestTow(crashId, extras) }
}
