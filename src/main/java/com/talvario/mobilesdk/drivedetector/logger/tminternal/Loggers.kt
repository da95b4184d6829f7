/*
 * Returns a Logger for the given tag by calling get on the internal Loggers object.
 */
package com.talvario.mobilesdk.drivedetector.logger.tminternal

import com.talvario.mobilesdk.drivedetector.logger.internal.Loggers

internal fun logger(tag: String): Logger = Loggers.get(tag)
