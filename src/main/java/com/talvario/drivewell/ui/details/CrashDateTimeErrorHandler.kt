/*
 * Handles a failure while producing the crash time. It logs the error with the view model's tag
 * and emits null, so the collector receives a missing time instead.
 */
package com.talvario.drivewell.ui.details

import com.talvario.sdk.CLog
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.FlowCollector

internal class CrashDateTimeErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<ZonedDateTime?>,
        e: Throwable
    ) {
        CLog.e("CrashConfirmationViewModel", "Unable to format crashAssist time", e)
        collector.emit(null)
    }
}
