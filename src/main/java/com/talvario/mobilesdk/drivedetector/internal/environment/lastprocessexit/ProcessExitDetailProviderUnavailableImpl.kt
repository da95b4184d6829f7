package com.talvario.mobilesdk.drivedetector.internal.environment.lastprocessexit

/** Before API 30 the OS keeps no process exit reasons, so there is never a detail. */
internal class ProcessExitDetailProviderUnavailableImpl : ProcessExitDetailProvider {
    override fun getLastProcessExitDetail(): ProcessExitDetail? = null
}
