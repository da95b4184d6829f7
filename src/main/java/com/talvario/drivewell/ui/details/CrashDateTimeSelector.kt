/*
 * Returns the crash time unchanged; the config parameter is accepted but plays no part.
 */
package com.talvario.drivewell.ui.details

import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import java.time.ZonedDateTime

internal class CrashDateTimeSelector {
    suspend operator fun invoke (config: CrashAssistConfig, time: ZonedDateTime) = time
}
