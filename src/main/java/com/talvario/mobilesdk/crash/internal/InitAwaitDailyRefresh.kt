/*
 * Runs the retry task held in crashStorage, calling loadCrashState first on every run.
 */
package com.talvario.mobilesdk.crash.internal

internal class InitAwaitDailyRefresh(private val initializer: CrashStateRepository) : CrashRetryTask {
    private suspend fun delegate(): CrashRetryTask = initializer.loadCrashState().crashStorage
    override suspend fun run() = delegate().run()
}
