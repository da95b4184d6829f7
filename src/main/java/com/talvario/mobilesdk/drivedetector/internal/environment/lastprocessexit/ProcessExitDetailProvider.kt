package com.talvario.mobilesdk.drivedetector.internal.environment.lastprocessexit

/** Why the app's previous process ended, when the OS tells. */
internal interface ProcessExitDetailProvider {
    fun getLastProcessExitDetail(): ProcessExitDetail?
}
