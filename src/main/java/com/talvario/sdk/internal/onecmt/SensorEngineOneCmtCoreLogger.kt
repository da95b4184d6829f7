/*
 * Each of the five levels maps one to one onto the LogIt method of the same name. Source, message,
 * call-site map and optional throwable pass through unchanged.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.logger.SensorEngineLogger

/**
 * Adapter that wraps the 1CMT Core's [LogIt] and exposes it as a [SensorEngineLogger]
 * for consumption by the 1CMT Sensor Engine.
 */
class SensorEngineOneCmtCoreLogger : SensorEngineLogger {
    /**
     * Nothing is filtered or reformatted here, so log level handling and output format are up to
     * LogIt.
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

    /**
     * This maps to LogIt.wtf, not to the error level, so wtf calls keep their own level in core
     * logs.
     */
    override fun wtf(logSource: String, message: String, callSiteInfo: Map<String, String>, e: Throwable?) {
        LogIt.wtf(logSource, message, callSiteInfo, e)
    }
}
