package com.talvario.mobilesdk.crash.internal

/**
 * Each refresh first awaits loadCrashState, then forwards to its crashStorage.
 */
internal class InitAwaitDailyRefresh(private val initializer: CrashStateRepository) : DailyRefresh {
    private suspend fun delegate(): DailyRefresh = initializer.loadCrashState().crashStorage
    override suspend fun runRefresh() = delegate().runRefresh()
}
