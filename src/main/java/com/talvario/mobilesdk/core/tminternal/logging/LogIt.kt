package com.talvario.mobilesdk.core.tminternal.logging

import com.talvario.mobilesdk.core.internal.GlobalLogFacade

/**
 * Every call reads GlobalLogFacade.logger afresh, so replacing that logger redirects all later
 * calls.
 */
object LogIt {

    /**
     * Callers may omit call-site data and throwable. An empty map, never null, is forwarded.
     */
    fun d(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
        GlobalLogFacade.logger.d(logSource, message, callSiteInfo, throwable)
    }

    fun e(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
        GlobalLogFacade.logger.e(logSource, message, callSiteInfo, throwable)
    }

    /**
     * Only ever passes true to setEnabled.
     */
    fun enableDebugLog() {
        GlobalLogFacade.logger.setEnabled(true)
    }

    fun i(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(),throwable: Throwable? = null) {
        GlobalLogFacade.logger.i(logSource, message, callSiteInfo, throwable)
    }

    fun w(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
        GlobalLogFacade.logger.w(logSource, message, callSiteInfo, throwable)
    }

    fun wtf(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(),throwable: Throwable? = null) {
        GlobalLogFacade.logger.wtf(logSource, message, callSiteInfo, throwable)
    }

}
