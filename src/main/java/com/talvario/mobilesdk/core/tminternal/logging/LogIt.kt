/*
 * Forwards each log level to the matching GlobalLogFacade call, passing source, message, call-site
 * map and throwable through unchanged. Every level method has the same parameters.
 */
package com.talvario.mobilesdk.core.tminternal.logging

import com.talvario.mobilesdk.core.internal.GlobalLogFacade

object LogIt {

    /**
     * Callers can give just a source and a message; an empty map and a null throwable are then
     * sent on.
     */
    fun d(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
        GlobalLogFacade.d(logSource, message, callSiteInfo, throwable)
    }

    fun e(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
        GlobalLogFacade.e(logSource, message, callSiteInfo, throwable)
    }

    /**
     * Only passes true to GlobalLogFacade.setEnabled; no method here passes false.
     */
    fun enableDebugLog() {
        GlobalLogFacade.setEnabled(true)
    }

    fun i(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(),throwable: Throwable? = null) {
        GlobalLogFacade.i(logSource, message, callSiteInfo, throwable)
    }

    fun w(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
        GlobalLogFacade.w(logSource, message, callSiteInfo, throwable)
    }

    fun wtf(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(),throwable: Throwable? = null) {
        GlobalLogFacade.wtf(logSource, message, callSiteInfo, throwable)
    }

}
