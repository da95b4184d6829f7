/*
 * Wraps an EmsService so each requestEms call runs inside slogged with the API logger, the method
 * name and getSafeString forms of crashId and extras, while the delegate performs the actual
 * request.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.roadside.EmsService
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLogger
import com.talvario.mobilesdk.internalcoreapi.tminternal.util.slogged
import com.talvario.mobilesdk.util.tminternal.util.getSafeString

class EmsServiceLogger(
    private val delegate: EmsService,
    private val apiLogger: CmtApiLogger,
) : EmsService {
    override suspend fun requestEms(crashId: String, extras: Map<String, Any>) = slogged(apiLogger,
        "requestEms",
        mapOf(
            "crashId" to crashId.getSafeString(),
            "extras" to extras.getSafeString(),
        )
    ) {
        delegate.requestEms(crashId, extras)
    }
}
