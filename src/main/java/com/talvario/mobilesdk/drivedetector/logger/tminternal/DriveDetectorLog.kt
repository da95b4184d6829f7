/*
 * Shared singleton that implements DriveDetectorLogInterface by passing every call, with its
 * arguments unchanged, to one DriveDetectorLogImpl instance.
 */
package com.talvario.mobilesdk.drivedetector.logger.tminternal

import com.talvario.mobilesdk.drivedetector.logger.internal.DriveDetectorLogImpl

internal object DriveDetectorLog : DriveDetectorLogInterface {
    /**
     * Created once, when the object is first used. All forwarded log calls and all added loggers
     * reach this same instance, so any state it keeps is shared by every caller.
     */
    private val delegate = DriveDetectorLogImpl()

    override fun d(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) = delegate.d(logSource, message, callSiteInfo, throwable)

    override fun i(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) = delegate.i(logSource, message, callSiteInfo, throwable)

    override fun w(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) = delegate.w(logSource, message, callSiteInfo, throwable)

    override fun e(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) = delegate.e(logSource, message, callSiteInfo, throwable)

    override fun wtf(logSource: String, message: String, callSiteInfo: Map<String, String>, throwable: Throwable?) = delegate.wtf(logSource, message, callSiteInfo, throwable)

    /**
     * Loggers added here take effect for every caller of this object.
     */
    override fun addLogger(logger: LogDataLogger) = delegate.addLogger(logger)
}
