package com.talvario.mobilesdk.core.api.logging

/** A logger the app passes to CmtCoreInitializer.initialize; it receives the core's log entries. */
interface CmtLogger {
    /** Whether an entry of [priority] (android.util.Log levels) from [source] is wanted. */
    fun isLoggable(priority: Int, source: String): Boolean

    fun log(priority: Int, source: String, message: String, throwable: Throwable?)
}
