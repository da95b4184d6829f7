/*
 * Default Loggers.Factory, which returns a new ForwardingLogger for the requested tag on each get
 * call.
 */
package com.talvario.mobilesdk.drivedetector.logger.internal

import com.talvario.mobilesdk.drivedetector.logger.ForwardingLogger
import com.talvario.mobilesdk.drivedetector.logger.tminternal.Logger

internal class DefaultLoggerFactory : Loggers.Factory {
    override fun get(tag: String): Logger = ForwardingLogger.forTag(tag)
}
