package com.talvario.mobilesdk.internalcoreapi.tminternal.apilog

/**
 * Creates the loggers that record what the CmtApi is doing.
 */
interface CmtApiLoggerFactory {
    /**
     * Creates a logger whose entries carry the given tag.
     */
    fun create(tag: String): CmtApiLogger
}
