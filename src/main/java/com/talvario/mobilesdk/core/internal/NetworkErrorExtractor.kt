/*
 * Turns any Throwable into a NetworkError: a ServerError yields its HTTP code and message,
 * anything else yields code 0 and a null message.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.NetworkError

class NetworkErrorExtractor : CmtNetworkErrorExtractor {
    override fun extract(t: Throwable): NetworkError = when (t) {
        is ServerError -> NetworkError(t.httpErrorCode, t.message)
        else -> NetworkError(0, null)
    }
}
