/*
 * Adapts the CmtLogger interface onto LogIt. Each of the five levels (d, e, i, w, wtf) forwards
 * its source tag, message, call-site map and optional throwable unchanged to the LogIt method of
 * the same name.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.mobilesdk.internalcoreapi.tminternal.logger.CmtLogger

internal class LogItCmtLogger : CmtLogger {

    /**
     * The throwable may be null and is passed on as it is, so LogIt decides how a missing
     * throwable is handled.
     */
    override fun d(logSource: String, message: String, callSiteInfo: Map<String, String>, e: Throwable?) {
        LogIt.d(logSource, message, callSiteInfo, e)
    }

    override fun e(logSource: String, message: String, callSiteInfo: Map<String, String>, e: Throwable?) {
        LogIt.e(logSource, message, callSiteInfo, e)
    }

    override fun i(logSource: String, message: String, callSiteInfo: Map<String, String>, e: Throwable?) {
        LogIt.i(logSource, message, callSiteInfo, e)
    }

    override fun w(logSource: String, message: String, callSiteInfo: Map<String, String>, e: Throwable?) {
        LogIt.w(logSource, message, callSiteInfo, e)
    }

    override fun wtf(logSource: String, message: String, callSiteInfo: Map<String, String>, e: Throwable?) {
        LogIt.wtf(logSource, message, callSiteInfo, e)
    }
}
