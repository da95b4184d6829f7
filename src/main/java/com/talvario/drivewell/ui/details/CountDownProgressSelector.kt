/*
 * Returns the progress value unchanged; the config argument is accepted but not used.
 */
package com.talvario.drivewell.ui.details

import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig

internal class CountDownProgressSelector {
    suspend operator fun invoke(config: CrashAssistConfig, f: Float) = f
}
