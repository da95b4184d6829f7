package com.talvario.sdk.internal.impact

import kotlinx.coroutines.CoroutineScope

/**
 * Tells the crash module to refresh whenever an impact is reported to it.
 */
interface CrashModuleNotifier {
    fun runIn(scope: CoroutineScope)
}
