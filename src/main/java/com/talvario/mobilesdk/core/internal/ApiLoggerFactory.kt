/*
 * Builds an ApiLogger for a tag by wrapping it in a TaggedApiLogger.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.tminternal.apilog.ApiLogger

internal class ApiLoggerFactory {
    fun createLogger(tag: String): ApiLogger = TaggedApiLogger(tag)
}
