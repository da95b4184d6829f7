package com.talvario.mobilesdk.fgs.internal.autoexit

/** Ends the process with a status. */
internal interface ProcessExitExecutor {
    fun exitProcess(status: Int)
}
