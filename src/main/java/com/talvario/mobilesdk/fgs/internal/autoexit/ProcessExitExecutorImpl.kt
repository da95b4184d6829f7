package com.talvario.mobilesdk.fgs.internal.autoexit

/** Ends the process through the runtime. */
internal class ProcessExitExecutorImpl : ProcessExitExecutor {
    override fun exitProcess(status: Int) {
        kotlin.system.exitProcess(status)
    }
}
