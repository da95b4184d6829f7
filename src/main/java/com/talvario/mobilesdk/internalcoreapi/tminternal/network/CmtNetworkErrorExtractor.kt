package com.talvario.mobilesdk.internalcoreapi.tminternal.network

/**
 * Turns a failure of a network call into a [NetworkError].
 */
interface CmtNetworkErrorExtractor {
    fun extract(t: Throwable): NetworkError
}
