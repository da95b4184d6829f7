/*
 * Combines a crash and its assist config into a Pair, with no checks or changes, for downstream
 * collection.
 */
package com.talvario.drivewell.ui.details

import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash

internal class CrashAndConfigPairer() {
    suspend operator fun invoke (crash: Crash, config: CrashAssistConfig) = crash to config
}
